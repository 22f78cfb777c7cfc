/*
 * Builds the Intent sent back to a login caller from a finished LoginResult. A caller whose
 * inAppVersionCode is positive gets only the telco code and the login token. Any other caller gets
 * the return code, a ResultLoginData built from the result's member certificate, nonce cipher
 * fields and URLs, a subscription flag string, and the selected SIM's slot and hash when multi-SIM
 * is enabled.
 */
package app.login2

import android.content.Intent
import com.valralio.api.model.CallerInfo
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.service.common.extensions.toFlagString
import com.valralio.service.data.response.member.LoginResult
import provider.MultiSimProvider

class LoginResultIntent(
    private val multiSimProvider: MultiSimProvider
) {
    fun createResultIntent(returnCode: Int, callerInfo: CallerInfo, loginResult: LoginResult): Intent {
        // In-app callers only get the telco code and the login token back
        if (callerInfo.inAppVersionCode > 0) {
            return Intent().apply {
                putExtra("telco_cd", loginResult.telcoResult.telco_code)
                putExtra("logintoken", loginResult.loginToken)
            }
        }

        // telco_cd is read from this copied data, so it matches the telcoCode inside
        // return_result.
        val data = loginResult.toResultLoginData()

        return Intent().apply {
            putExtra("return_code", returnCode)
            putExtra("return_result", data)
            putExtra("telco_cd", data.telcoCode)
            putExtra("isSubscribed", loginResult.stickerSubscriber.toFlagString())

            // The SIM extras are added only in multi-SIM mode, so receivers must treat
            // selected_sim_slot and selected_sim_hash as optional.
            if (multiSimProvider.isMultiSimEnabled()) {
                val selectedSim = multiSimProvider.selectedSim()
                putExtra("selected_sim_slot", selectedSim.index)
                putExtra("selected_sim_hash", selectedSim.mdnHash)
            }
        }
    }

    private fun LoginResult.toResultLoginData(): ResultLoginData {
        return ResultLoginData().apply {
            // eToken and webToken are taken out of memCert, and the whole memCert is also attached
            // below.
            this.eToken = this@toResultLoginData.memCert.eToken
            this.webToken = this@toResultLoginData.memCert.member.token
            this.iv = this@toResultLoginData.nonceResult.cipherIv
            this.algorithm = this@toResultLoginData.nonceResult.cipherAlgorithm
            this.nonce = this@toResultLoginData.nonceResult.cipherNonce
            this.memberNumber = ""
            this.sessionId = this@toResultLoginData.sessionId
            this.baseUrl = this@toResultLoginData.baseUrl
            this.purchaseUrl = this@toResultLoginData.purchaseUrl
            this.telcoCode = this@toResultLoginData.telcoResult.telco_code
            this.memCert = this@toResultLoginData.memCert
        }
    }
}
