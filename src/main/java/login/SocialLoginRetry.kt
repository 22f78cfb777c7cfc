/*
 * Retries a member login for the account that AccountProvider holds and always answers with a
 * OneStoreResult instead of throwing. retryLogin fetches telco data first, because both login
 * paths need it. A "mobile" account then goes through MdnLoginUseCase. Any other account type goes
 * through IdLoginUseCase with a freshly fetched social access token.
 */
package login

import account.AccountProvider
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.fds.FdsRequestData
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.withTimeout
import provider.TelephonyProvider
import app.social.auth.SocialAuthManager
import telco.TelcoUseCase
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Retries login with the stored account: MDN login for mobile accounts,
 * otherwise ID login with a freshly requested social access token.
 */
class SocialLoginRetry(
    private val accountProvider: AccountProvider,
    private val telephonyProvider: TelephonyProvider,
    private val mdnLoginUseCase: MdnLoginUseCase,
    private val idLoginUseCase: IdLoginUseCase,
    private val socialAuthManager: SocialAuthManager,
    private val telcoUseCase: TelcoUseCase
) {
    suspend fun retryLogin(callerInfo: CallerInfo) : OneStoreResult<Any> {
        // Anything thrown in here, including the token timeout and the checks in
        // requestAccessToken, becomes a 40005 failure in getOrElse below. If the exception has no
        // message, the text "telcoInfo is null" is used instead.
        return runCatching {
            val telcoInfo = requestTelcoInfo(callerInfo) ?: return OneStoreResult.Failure(code = "40005", message = "telcoInfo is null")
            val loginInfo = accountProvider.getLoginInfo()

            when ("mobile" == loginInfo.accountType) {
                true -> {
                    // MDN login runs only when the MDN, subscriber ID and SIM serial are all
                    // non-empty, and autoLogin is passed as false.
                    return if (!isTelephonyInfoMissing()) {
                        mdnLoginUseCase.loginWithMdn(callerInfo, telcoInfo, autoLogin = false)
                    } else {
                        OneStoreResult.Failure(code = "40005", message = "mdn is empty")
                    }
                }

                false -> {
                    // The token request runs while SocialInfo is being built, so a token failure
                    // stops the retry before any ID login call is made.
                    val socialInfo = createSocialInfo(loginInfo)
                    return idLoginUseCase.loginWithSocialId(callerInfo, socialInfo, telcoInfo, "retry", certificate = null, fdsData = FdsRequestData())
                }
            }
        }.getOrElse { OneStoreResult.Failure(code = "40005", message = it.localizedMessage ?: "telcoInfo is null") }
    }

    private suspend fun createSocialInfo(loginInfo: LoginInfo) = SocialInfo(loginInfo.accountType, loginInfo.accountId, requestAccessToken(loginInfo), socialEmail = loginInfo.accountEmail)

    /**
     * The ten-second timeout covers the whole token fetch. A non-zero result code, or a blank
     * type, token or ID, throws, and retryLogin reports that as a failure.
     */
    private suspend fun requestAccessToken(loginInfo: LoginInfo): String {
        return withTimeout(10.toDuration(DurationUnit.SECONDS)) {
            val accountTokenInfo = socialAuthManager.getAccessTokenAsync(loginInfo)

            if (accountTokenInfo.resultCode != 0) {
                throw Exception("retrySocialLogin FAIL accessTokenAsync ${accountTokenInfo.resultCode}")

            }else if (loginInfo.accountType.isBlank() || accountTokenInfo.token.isBlank() || loginInfo.accountId.isBlank()) {
                throw Exception("FAIL! " + "type=${loginInfo.accountType}, " + "token=${accountTokenInfo.token}, " + "id=${loginInfo.accountId}")
            }

            accountTokenInfo.token
        }
    }

    /**
     * A failed telco Result becomes null, which retryLogin reports as a 40005 failure.
     */
    private suspend fun requestTelcoInfo(callerInfo: CallerInfo): TelcoResult? = telcoUseCase.getTelcoResult(callerInfo).getOrNull()
    private fun isTelephonyInfoMissing(): Boolean {
        return telephonyProvider.getMdn().isEmpty() || telephonyProvider.getSubscriberId().isEmpty() || telephonyProvider.getSimSerialNumber().isEmpty()
    }
}
