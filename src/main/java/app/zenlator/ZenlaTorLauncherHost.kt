package app.zenlator

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.login.CertResult
import app.login.LoginType
import com.valralio.api.model.CallerInfo
import com.valralio.ccs.host.HostManager
import com.valralio.ui.specific.IntegratedZenlaTorActivity
import flow.FlowEvent
import log.Logger

/**
 * A screen that runs the FDS identity certification (the certification web page) for its login types and hands each
 * CertResult, as the implementer's FlowEvent, to the action registered for it.
 */
interface ZenlaTorLauncherHost {
    val loginTypes3: List<LoginType>

    val launchers2: MutableMap<LoginType, ActivityResultLauncher<Intent>>

    val resultMapper3: (CertResult) -> FlowEvent

    fun Fragment.registerSendIntegratedCiAction(sendAction: (FlowEvent) -> Unit) =
        ZenlaTorHelper.registerAuthLaunchers(this@ZenlaTorLauncherHost, this, sendAction)

    /** The FDS certification asked for by the server's code, with its web token. */
    fun launchZenlaTor(fragment: Fragment, callerInfo: CallerInfo, code: Int, webToken: String, loginType: LoginType) =
        ZenlaTorHelper.launchZenlaTor(this, fragment, callerInfo, webToken, code.toString(), loginType)

    /** The retry of the certification by the method the server named. */
    fun launchZenlaTorMethod(fragment: Fragment, callerInfo: CallerInfo, authMethod: String, webToken: String, loginType: LoginType) =
        ZenlaTorHelper.launchZenlaTorWithMethod(this, fragment, callerInfo, authMethod.toIntOrNull() ?: 0, webToken, loginType)

    object ZenlaTorHelper {
        private const val TAG = "ZenlaTorHelper"

        fun registerAuthLaunchers(host: ZenlaTorLauncherHost, fragment: Fragment, callback: (FlowEvent) -> Unit) {
            host.loginTypes3.forEach { loginType ->
                host.launchers2[loginType] = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    val certResult = if (result.resultCode == Activity.RESULT_OK) CertResult.Success(loginType) else CertResult.Cancel(loginType)
                    callback(host.resultMapper3(certResult))
                }
            }
        }

        fun launchZenlaTor(host: ZenlaTorLauncherHost, fragment: Fragment, callerInfo: CallerInfo, serviceCheckIds: String?, channelId: String, loginType: LoginType) =
            launch(host, fragment, callerInfo, channelId, serviceCheckIds, loginType)

        fun launchZenlaTorWithMethod(host: ZenlaTorLauncherHost, fragment: Fragment, callerInfo: CallerInfo, mdnAuthMethod: Int, serviceCheckIds: String?, loginType: LoginType) =
            launch(host, fragment, callerInfo, mdnAuthMethod.toString(), serviceCheckIds, loginType)

        private fun launch(host: ZenlaTorLauncherHost, fragment: Fragment, callerInfo: CallerInfo, method: String, webToken: String?, loginType: LoginType) {
            Logger.log(TAG, "launchZenlaTor : $loginType, $method")
            if (fragment.activity?.isFinishing != false) return
            val url = HostManager.OneStoreWebUrlGenerator().certAccountMobileWebUrl(false, false, "", callerInfo.callerPackageName, "", webToken ?: "", false)
            val intent = Intent(fragment.requireContext(), IntegratedZenlaTorActivity::class.java).putExtra("load_url", url)
            host.launchers2[loginType]?.launch(intent)
        }
    }
}
