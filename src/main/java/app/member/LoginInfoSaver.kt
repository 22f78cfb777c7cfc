/*
 * Writes the login state kept by AccountProvider after a server login, whether a token login, a
 * social login or a token refresh. Each path builds or updates a LoginInfo from the user, router
 * and headers of a CcsLoginDto.Response and saves it. It then passes the response's
 * exceptions-info header to ExceptionsInfoStore. The first two paths replace the stored record
 * with a new one, while the refresh edits the stored record and keeps its other fields.
 */
package app.member

import account.AccountProvider
import provider.MultiSimProvider
import app.identity.ExceptionsInfoStore
import log.Logger
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.dto.member.social.SocialInfo
import calbenor.service.data.ccs.dto.CcsLoginDto

class LoginInfoSaver(
    private val accountProvider: AccountProvider,
    private val multiSimProvider: MultiSimProvider,
    private val exceptionsInfoManager: ExceptionsInfoStore
) {
    private val logTag = "LoginHelperHilt"

    fun saveTokenLoginInfo(_glToken: String, memCert: CcsLoginDto.Response) {

        // A new LoginInfo replaces whatever was saved. memberNo and userRefreshToken are cleared
        // to empty strings, and no SIM data or login time is set here.
        val info = LoginInfo().apply {
            accountType = memCert.user.userStatus
            accountId = memCert.user.userId
            accountEmail = memCert.user.userEmail
            memberNo = ""
            loginToken = memCert.user.loginToken
            webToken = memCert.user.webToken
            userAuthToken = memCert.user.userAuthToken
            userRefreshToken = ""
            integrateCI = memCert.user.integrateCI
            glToken = _glToken
            router = memCert.router
        }

        Logger.debug(logTag, "requestTokenLogin lastLoginInfo : " + info)

        accountProvider.saveLoginInfo(info)

        // Stored after the login info is saved, with whatever the header lookup returns.
        memCert.getHeaderInfo("x-planet-exceptions-info").let {
            exceptionsInfoManager.setExceptionsInfo(it)
        }
    }

    fun saveSocialLoginInfo(socialInfo: SocialInfo, memCert: CcsLoginDto.Response) {
        val loggedInTime = memCert.getHeaderInfo("Date")
        val simInfo = multiSimProvider.getCurrentSimInfo()

        val info = LoginInfo().apply {
            accountType = socialInfo.socialUserType

            // Mobile social accounts keep only their social id here; email, member number and
            // social tokens stay at LoginInfo defaults.
            if (socialInfo.isMobileType) {
                accountId = socialInfo.socialUserId
            } else {
                // For "nate" the id and email come from the server's user record; for other social
                // types they come from the social login itself.
                if (socialInfo.socialUserType == "nate") {
                    accountId = memCert.user.userId
                    accountEmail = memCert.user.userEmail
                } else {
                    accountId = socialInfo.socialUserId
                    accountEmail = socialInfo.socialEmail
                }
                memberNo = socialInfo.socialMemberNumber
                userAuthToken = socialInfo.socialUserAuthToken
                userRefreshToken = socialInfo.socialUserRefreshToken
            }
            loginToken = memCert.user.loginToken
            webToken = memCert.user.webToken

            // SIM slot and number hash are recorded only when the current SIM info is valid;
            // otherwise those fields keep their defaults.
            if (simInfo.isInvalid().not()) {
                simSlotIndex = simInfo.index
                simNumberHash = simInfo.mdnHash
            }

            integrateCI = memCert.user.integrateCI
            router = memCert.router
            // Set from the response's "Date" header read above.
            this.loggedInTime = loggedInTime
        }

        Logger.debug(logTag, "saveLoginData info: $info")
        accountProvider.saveLoginInfo(info)

        memCert.getHeaderInfo("x-planet-exceptions-info").let {
            exceptionsInfoManager.setExceptionsInfo(it)
        }
    }

    fun updateLoginToken(memCert: CcsLoginDto.Response) {
        var info = accountProvider.getLoginInfo()

        // Without a stored login or a new token, nothing is saved and only a crash log is sent.
        // The exceptions info below is still stored in both cases.
        if (info.isEmpty || memCert.user.loginToken.isNullOrEmpty()) {
            FirebaseManager.sendCrashlyticsLog("ONESTORE_SERVICE__LoginWithLoginTokenLoader_LastLoginInfo_is_null_or_empty")
        } else {
            val loggedInTime = memCert.getHeaderInfo("Date")
            val simInfo = multiSimProvider.getCurrentSimInfo()

            // Edits the stored record in place, so the account id, email and social tokens from
            // the earlier login are kept and saved again.
            info.apply {
                loginToken = memCert.user.loginToken
                webToken = memCert.user.webToken

                if (simInfo.isInvalid().not()) {
                    simSlotIndex = simInfo.index
                    simNumberHash = simInfo.mdnHash
                }

                integrateCI = memCert.user.integrateCI
                router = memCert.router
                this.loggedInTime = loggedInTime
            }

            Logger.debug(logTag, "requestTokenLogin lastLoginInfo : " + info)
            accountProvider.saveLoginInfo(info)
        }

        memCert.getHeaderInfo("x-planet-exceptions-info").let {
            exceptionsInfoManager.setExceptionsInfo(it)
        }
    }
}
