package com.valralio.ui.specific

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import account.AccountProvider
import com.cysanix.tstore.v4.CommonEnum
import com.valralio.api.common.RequestInfo
import com.valralio.auth.AuthManager
import com.valralio.auth.accountmanager.LastLoginInfo
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.component.apimanager.ServiceManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener.CommonDataLoaderExceptionHandler.DataSrcType
import com.valralio.storeapi.common.datamanager.UserManager
import com.valralio.storeapi.common.datamanager.UserManagerAuth
import com.valralio.storeapi.common.dto.LoginResult
import com.valralio.storeapi.common.dto.NonceResult
import com.valralio.storeapi.common.dto.ReAgreementDto
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.ui.member.databinding.ActivityMemberBaseBinding
import com.valralio.utils.OssLog

/**
 * The member screen the in-app screens open for a sub-account (Samsung installer) login, with the caller's request
 * info and API config. It signs in at the store as the Samsung login (WorkLoginSilentForSamsung's steps): a nonce, then
 * the kept Samsung login's token; with none kept, or a token the store refuses as expired or invalid, the Samsung
 * account's access token, the telco and the Samsung ID login (the token refreshed once when the store refuses it), which
 * keeps the Samsung login. It ends RESULT_OK with the signed-in request info, login token and telco code, else with the
 * failure's return code.
 */
class OneStoreMemberActivity : Hilt_OneStoreMemberActivity() {

    companion object {
        private const val LOG_TAG = "OneStoreMemberActivity"

        @JvmStatic
        fun getIntent(context: Context, requestInfo: RequestInfo?, apiConfigData: ApiConfigData?): Intent =
            Intent(context, OneStoreMemberActivity::class.java)
                .putExtra("request_info", requestInfo)
                .putExtra("api_config", apiConfigData)
    }

    lateinit var accountProvider: AccountProvider

    var requestInfo: RequestInfo? = null
    var apiConfigData: ApiConfigData? = null

    // What one step passes on to the next (the loaders hold their listeners weakly, so those are fields too).
    private var nonceResult: NonceResult? = null
    private var telcoResult: TelcoResult? = null
    private var samsungAccountType: String? = null
    private var samsungAccessToken: String? = null
    private var samsungApiServerUrl: String? = null

    private val binding by lazy { ActivityMemberBaseBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        requestInfo = intent.getParcelableExtra("request_info")
        @Suppress("DEPRECATION")
        apiConfigData = intent.getParcelableExtra("api_config")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        startLoadingAnimation(false)
        UserManager.getInstance().loadNonceInfo(getNonceDcl, requestInfo)
    }

    /** The kept Samsung login's token; with none kept, the Samsung account's. */
    private fun doLoginToken() {
        val lastLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(this)
        if (lastLoginInfo.isEmpty) {
            doLoginSamsungAccount()
        } else {
            UserManager.getInstance().loadLoginWithLoginTokenForSamsung(loginWithLoginTokenDcl, requestInfo, nonceResult, lastLoginInfo.loginToken)
        }
    }

    /** The Samsung account's access token for the kept Samsung login, or for a new one when none is kept. */
    private fun doLoginSamsungAccount() {
        OssLog.d(LOG_TAG, "doLoginSamsungAccount()")
        val lastLoginInfo = OneStoreAccountManager.getLastSamsungLoginInfo(this)
        val samsungLoginInfo = if (lastLoginInfo.isEmpty) LastLoginInfo(accountType = CommonEnum.UserType.samsung.name) else lastLoginInfo
        AuthManager.getSamsungAccessTokenAsync(this, samsungLoginInfo) { result ->
            if (result.resultCode == 0) {
                samsungAccountType = samsungLoginInfo.accountType
                samsungAccessToken = result.token
                samsungApiServerUrl = result.apiServerUrl
                UserManager.getInstance().loadTelcoInfoForSamsung(getTelcoDcl, requestInfo)
            } else {
                onFail(-202, "")
            }
        }
    }

    /** RESULT_OK with what the in-app screens read back: the request info with the sign-in's eToken, its login token and telco code. */
    private fun setResultOk(loginResult: LoginResult) {
        stopLoadingAnimation()
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("request_info", ServiceManager.getInstance().createRequestInfo(requestInfo, loginResult.memCert, nonceResult))
            .putExtra("logintoken", loginResult.memCert.member.cert.value)
            .putExtra("telco_cd", loginResult.telcoResult.telco_code))
        finish()
    }

    private val exceptionHandler = object : TStoreDataChangeListener.CommonDataLoaderExceptionHandler {
        override fun onServerError() = onFail(-403, "")
        override fun onInterrupted() = onFail(-403, "")
        override fun onTimeout() = onFail(-403, "")
        override fun onAccountNotFound() = onFail(-403, "")
        override fun onEmergentNotice(message: String?) = onFail(-307, message)
        override fun onDataSrcAccessFailException(type: DataSrcType?, errorCode: String?) =
            onFail(if (DataSrcType.NETWORK_SSL == type) -310 else -301, "")
        override fun onDataManagerError(errorCode: String?) = onFail(-202, "")
        override fun onInvalidParameterError() = onFail(-202, "")
    }

    private val getNonceDcl = object : UserManagerAuth.GetNonceDcl(exceptionHandler) {
        override fun onServerResponseBizError(strMessage: String?) = onFail(-403, strMessage)
        override fun onDataNotChanged() = onFail(-202, "")
        override fun onDataChanged(result: NonceResult) {
            nonceResult = result
            requestInfo = ServiceManager.getInstance().createRequestInfo(requestInfo, null, result)
            doLoginToken()
        }
    }

    /** The Samsung ID login follows the telco. */
    private val getTelcoDcl = object : UserManagerAuth.GetTelcoDcl(exceptionHandler) {
        override fun onServerResponseBizError(strMessage: String?) = onFail(-403, strMessage)
        override fun onDataNotChanged() = onFail(-202, "")
        override fun onDataChanged(result: TelcoResult) {
            telcoResult = result
            UserManager.getInstance().loadLoginIdForSamsung(loginIdDcl, requestInfo, nonceResult, telcoResult,
                samsungAccountType, samsungAccessToken, samsungApiServerUrl)
        }
    }

    /** An access token the store refuses (INVALID_USER_AUTH_TOKEN) is refreshed once and the login retried ([retryLoginIdDcl]). */
    private val loginIdDcl = object : UserManagerAuth.SamsungLoginIdDcl(exceptionHandler) {
        override fun onDataChanged(result: LoginResult) = setResultOk(result)
        override fun onDataNotChanged() = onFail(-202, "")
        override fun onNotMemberBizError() = onFail(-202, "")
        override fun onServerResponseBizError(aMessage: String?) = onFail(-202, "")
        override fun onInvalidIdBizError(bizErrorCode: Int) {
            if (bizErrorCode != UserManagerAuth.INVALID_USER_AUTH_TOKEN) {
                onFail(-202, "")
                return
            }
            AuthManager.refreshSamsungAccessTokenAsync(this@OneStoreMemberActivity, samsungAccessToken) { result ->
                if (result.resultCode == 0) {
                    samsungAccessToken = result.token
                    samsungApiServerUrl = result.apiServerUrl
                    UserManager.getInstance().loadLoginIdForSamsung(retryLoginIdDcl, requestInfo, nonceResult, telcoResult,
                        samsungAccountType, samsungAccessToken, samsungApiServerUrl)
                } else {
                    onFail(-202, "")
                }
            }
        }
    }

    /** The retry after the refresh: any refusal ends the screen. */
    private val retryLoginIdDcl = object : UserManagerAuth.SamsungLoginIdDcl(exceptionHandler) {
        override fun onDataChanged(result: LoginResult) = setResultOk(result)
        override fun onDataNotChanged() = onFail(-202, "")
        override fun onNotMemberBizError() = onFail(-202, "")
        override fun onServerResponseBizError(aMessage: String?) = onFail(-202, "")
        override fun onInvalidIdBizError(bizErrorCode: Int) = onFail(-202, "")
    }

    /** An expired or invalid kept token goes on to the Samsung account's token; every other refusal ends the screen. */
    private val loginWithLoginTokenDcl = object : UserManagerAuth.LoginWithLoginTokenDcl(exceptionHandler) {
        override fun onDataChanged(result: LoginResult) = setResultOk(result)
        override fun onDataNotChanged() = onFail(-202, "")
        override fun onExpiredLoginTokenBizError() = doLoginSamsungAccount()
        override fun onInvalidLoginTokenBizError() = doLoginSamsungAccount()
        override fun onInvalidLoginTokenAsDeviceInfoBizError() = doLoginSamsungAccount()
        override fun onNotMemberBizError() = onFail(-202, "")
        override fun onInvalidIdBizError() = onFail(-202, "")
        override fun onInvalidPasswordBizError() = onFail(-202, "")
        override fun onNeedRegDeviceBizError() = onFail(-202, "")
        override fun onNeedRegDeviceAnotherBizError() = onFail(-202, "")
        override fun onNeedRegDevcieOverBizError() = onFail(-202, "")
        override fun onFailRegDeviceBizError() = onFail(-202, "")
        override fun onInvalidPasswordForRegisterBizError() = onFail(-202, "")
        override fun onServerResponseBizError(errorMessage: String?) = onFail(-202, "")
        override fun onInvalidPinBizError(remainedCount: String?) = onFail(-202, "")
        override fun onNeedAgreeChangeStipulationBizError(reAgreementDto: ReAgreementDto?) = onFail(-202, "")
        override fun onNeedParentConsent(mdn: String?) = onFail(-202, "")
        override fun onMismatchImeiBizError(carrier: String?) = onFail(-202, "")
        override fun onMismatchUsimSerialBizError(mdn: String?) = onFail(-202, "")
    }
}
