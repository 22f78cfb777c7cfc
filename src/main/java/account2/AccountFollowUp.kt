/*
 * Implements the account follow-up callback by forwarding each call: events become delayed
 * broadcasts, checks sign the user out through SocialAuthManager, and resets clear queued delayed
 * messages. It keeps no state beyond its two collaborators.
 */
package account2

import android.content.Context
import app.social.auth.SocialAuthManager
import log.Logger
import com.valralio.auth.DelayedBroadcaster

internal class AccountFollowUp(
    private val context: Context,
    private val authManager: SocialAuthManager
) : app.callback.AccountFollowUp {
    private val tag = "AccountFollowUpImpl"

    override fun onEvent(action: String, senderPackageName: String, mainClientPackageName: String) {
        Logger.log(tag, "sendRemovedAccount")
        // The main store client is the one DelayedBroadcaster names itself (AppAssist).
        DelayedBroadcaster.sendDelayedBroadcast(
            context,
            action,
            senderPackageName
        )
    }

    override fun onCheck(userType: String, isForNotice: Boolean, isLogoutClear: Boolean): Boolean {
        Logger.log(tag, "signOut")
        // The callback's answer is exactly the sign-out result.
        return authManager.signOut(userType, isForNotice, isLogoutClear)
    }

    override fun onReset() {
        Logger.log(tag, "removeDelayMessageInQueue")
        DelayedBroadcaster.removeDelayMessageInQueue()
    }
}
