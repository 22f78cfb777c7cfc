package account2

import android.content.Context
import app.social.auth.SocialAuthManager
import log.Logger
import notifier.AccountNotifier

/**
 * Passes account removal, sign-out and delayed-message cleanup on to the notifier and auth
 * manager, logging each call.
 */
internal class AccountFollowUp(
    private val context: Context,
    private val authManager: SocialAuthManager
) : followup.AccountFollowUp {
    private val tag = "AccountFollowUpImpl"

    override fun sendRemovedAccount(action: String, senderPackageName: String, mainClientPackageName: String) {
        Logger.log(tag, "sendRemovedAccount")
        AccountNotifier.sendRemovedAccount(
            context,
            action,
            senderPackageName,
            mainClientPackageName
        )
    }

    override fun signOut(userType: String, isForNotice: Boolean, isLogoutClear: Boolean): Boolean {
        Logger.log(tag, "signOut")
        return authManager.signOut(userType, isForNotice, isLogoutClear)
    }

    override fun removeDelayMessageInQueue() {
        Logger.log(tag, "removeDelayMessageInQueue")
        AccountNotifier.removeDelayMessage()
    }
}
