/*
 * Builds the intent that starts the login flow, choosing between two action strings by a build
 * flag and packing the login inputs as extras.
 */
package account2

import android.content.Intent
import billing.BuildFlags
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.inhouse.ResultLoginData
import log.Logger

class OssLoginIntentHelper {
    private val tag = "OssLoginIntentHelper"
    private val action = "com.valralio.service.action.login.OSS_START"
    private val gLoginAction = "com.valralio.service.action.login.OSS_START.GL"


    /**
     * Each argument goes under a fixed extra key, and the receiving component must read it back by
     * the same name.
     */
    private fun buildIntent(forAction:String, processType: String?, apiConfigData: ApiConfigData, resultLoginData: ResultLoginData?, iapVersionCode: Int, isOgqLogin: Boolean): Intent {
        return Intent().also {
            it.setAction(forAction)
            it.putExtra("process_type", processType)
            it.putExtra("api_config", apiConfigData)
            it.putExtra("result_login_data", resultLoginData)
            it.putExtra("iapVersionCode", iapVersionCode)
            it.putExtra("is_ogq_login", isOgqLogin)
        }
    }


    /**
     * With only the two required arguments, the extras hold resultLoginData null, iapVersionCode 0
     * and isOgqLogin false.
     */
    fun getOssStartIntent(processType: String?,
                          apiConfigData: ApiConfigData,
                          resultLoginData: ResultLoginData? = null,
                          iapVersionCode: Int = 0,
                          isOgqLogin: Boolean = false): Intent  {
        val actionStr = when(BuildFlags.isGlLogin) { true -> gLoginAction else -> action }
        Logger.log(tag, "getOssStartIntent : ${actionStr}")
        // Only an action is set, with no component or package, so the system resolves the target
        // from whichever component declares that action.
        return buildIntent(actionStr, processType, apiConfigData, resultLoginData, iapVersionCode, isOgqLogin)
    }
}
