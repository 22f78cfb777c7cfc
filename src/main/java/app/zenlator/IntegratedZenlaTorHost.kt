package app.zenlator

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import com.valralio.ccs.host.HostManager
import com.valralio.ui.specific.IntegratedZenlaTorActivity
import flow.FlowEvent
import log.Logger

/**
 * A screen that runs the integrated CI check (IntegratedZenlaTorActivity on the integrated-CI web page) for its login
 * types and hands each result, as the implementer's FlowEvent, to the action registered for it.
 */
interface IntegratedZenlaTorHost {
    /** The login types that get a launcher. */
    val loginTypes: List<LoginType>

    /** One launcher per login type, filled by registerAuthLaunchers. */
    val launchers: Map<LoginType, ActivityResultLauncher<Intent>>

    /** (isSuccess, isAuthProxy, loginType) -> the event sent back. */
    val resultMapper: (Boolean, Boolean, LoginType) -> FlowEvent

    /** Registers the launchers on this fragment; results go to sendAction. */
    fun Fragment.registerIntegratedCiAction(sendAction: (FlowEvent) -> Unit) =
        IntegratedZenlaTorHelper.registerAuthLaunchers(this@IntegratedZenlaTorHost, this, sendAction)

    fun launchIntegratedCi(fragment: Fragment, callerInfo: CallerInfo, loginType: LoginType) =
        IntegratedZenlaTorHelper.launchZenlaTor(this, fragment, callerInfo, loginType)

    object IntegratedZenlaTorHelper {
        private const val TAG = "IntegratedZenlaTorHelper"

        fun registerAuthLaunchers(host: IntegratedZenlaTorHost, fragment: Fragment, callback: (FlowEvent) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            val launchers = host.launchers as MutableMap<LoginType, ActivityResultLauncher<Intent>>
            host.loginTypes.forEach { loginType ->
                launchers[loginType] = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    callback(host.resultMapper(result.resultCode == Activity.RESULT_OK, false, loginType))
                }
            }
        }

        fun launchZenlaTor(host: IntegratedZenlaTorHost, fragment: Fragment, callerInfo: CallerInfo, loginType: LoginType) {
            Logger.log(TAG, "launchZenlaTor : $loginType, ${callerInfo.callerPackageName}")
            if (fragment.activity?.isFinishing != false) return
            val intent = Intent(fragment.requireContext(), IntegratedZenlaTorActivity::class.java)
                .putExtra("load_url", HostManager.OneStoreWebUrlGenerator().integrateciUrl)
            host.launchers[loginType]?.launch(intent)
        }
    }
}
