/*
 * Runs a silent background login and turns the server's reply into a LoginSilentResponse.
 * request() first tries a token login. If the reply carries one of three retry error codes, it
 * fetches telco data, switches the login method by account type and retries by ID or by MDN. The
 * method chosen is kept in shared mutable state. It later decides whether the last login is saved
 * and which fields the response carries. mLoginDataGateway must be assigned before request() is
 * subscribed to.
 */
package com.valralio.ipc.cleanarch.usecases

import com.valralio.ipc.cleanarch.boundaries.LoginBackgroundRequester
import com.valralio.ipc.cleanarch.boundaries.LoginException
import com.valralio.service.core.datamapper.ipc.iap.LoginSilentResponse
import com.valralio.ipc.cleanarch.datagateway.LoginDataGateway
import com.valralio.ipc.cleanarch.entities.LoginMethodEntity
import com.valralio.ipc.cleanarch.entities.MemberEntity
import com.valralio.ipc.cleanarch.entities.NonceCipherEntity
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto
import io.reactivex.Single
import com.valralio.utils.OssLog

class LoginSilentUseCase(
    loginToken: String,
    accountType: String,
    accountId: String,
    accountEmail: String,
    val socialTokenGetter: (((String) -> Unit) -> Unit)  // callback to get social token
) : LoginBackgroundRequester {
    /**
     * Set by the caller after construction; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLoginDataGateway: LoginDataGateway

    /**
     * Shared mutable member record: seeded from the constructor, then filled in by retry, success
     * handling and the social token callback.
     */
    private val mMemberEntity = MemberEntity()
        .apply {
            this.loginToken = loginToken
            this.accountType = accountType
            this.accountId = accountId
            this.accountEmail = accountEmail
        }

    private var mLoginMethod: LoginMethodEntity = LoginMethodEntity("token")

    private val mNonceCipherEntity = NonceCipherEntity()

    private fun doLogin(): CcsLoginDto.Response {
        // First attempt always uses the stored login token with the nonce cipher entity.
        var output = mLoginDataGateway.getTokenLoginResult(mNonceCipherEntity, mMemberEntity.loginToken)

        // Telco data is stored on the member before changeFor and the retry, so the retry request
        // sends the new telcoCode and deviceType.
        if (isRetryFullLoginCase(output)) {
            OssLog.d("start ---- LoginSilentUseCase retryLogin")
            val telcoResult = mLoginDataGateway.retryTelcoResult()
            mMemberEntity.apply {
                telcoCode = telcoResult.telcoCode
                deviceType = telcoResult.deviceType
            }
            mLoginMethod.changeFor(mMemberEntity.accountType)

            output = doRetryLogin(output)
        }
        else
            OssLog.d("success ---- LoginSilentUseCase doLogin")

        return output
    }

    private fun doRetryLogin(previousOutput: CcsLoginDto.Response): CcsLoginDto.Response {
        return when {
            mLoginMethod.isRetryTstore() -> {
                // The callback writes userAuthToken into the member; retryIdLoginResult then reads
                // that member after socialTokenGetter returns.
                socialTokenGetter { token ->
                    mMemberEntity.apply {
                        userAuthToken = token
                    }
                }
                mLoginDataGateway.retryIdLoginResult(mMemberEntity)
            }
            mLoginMethod.isRetryId() -> {
                socialTokenGetter { token ->
                    mMemberEntity.apply {
                        userAuthToken = token
                    }
                }
                mLoginDataGateway.retryIdLoginResult(mMemberEntity)
            }
            mLoginMethod.isRetryMdn() -> {
                mLoginDataGateway.retryMdnLoginResult(
                    mMemberEntity
                )
            }
            else -> {
                // No retry method matched, so the first reply's error is raised; inside
                // Single.create this reaches the subscriber as onError.
                throw LoginException(
                    previousOutput.errorInfo.code.toInt(),
                    previousOutput.errorInfo.message
                )
            }
        }
    }

    private fun getLoginSilentResponse(data: CcsLoginDto.Response): LoginSilentResponse {
        OssLog.d("start ---- LoginSilentUseCase getLoginSilentResponse")
        // Field sets differ by method: tstore/id include account ID, session IDs and
        // userAuthToken; mdn has no account ID or session IDs; any other method sends telcoCode
        // and session IDs but no account fields.
        val loginSilentResponse = when {
            mLoginMethod.isRetryTstore() || mLoginMethod.isRetryId() -> {
                LoginSilentResponse(
                    loginDto = data,
                    accountType = mMemberEntity.accountType,
                    accountId = mMemberEntity.accountId,
                    accountEmail = mMemberEntity.accountEmail,
                    sessionMbrno = mMemberEntity.sessionMbrno,
                    sessionId = mMemberEntity.sessionId,
                    loginToken = mMemberEntity.loginToken,
                    webToken = mMemberEntity.webToken,
                    userAuthToken = mMemberEntity.userAuthToken,
                    eToken = data.eToken,
                    cipherIv = mNonceCipherEntity.cipherIv,
                    cipherAlgorithm = mNonceCipherEntity.cipherAlgorithm,
                    cipherNonce = mNonceCipherEntity.cipherNonce,
                    middleURL = data.router.getUrlBase(),
                    purchaseURL = data.router.getUrlPurchase()
                )
            }
            mLoginMethod.isRetryMdn() -> {
                LoginSilentResponse(
                    loginDto = data,
                    accountType = mMemberEntity.accountType,
                    accountEmail = mMemberEntity.accountEmail,
                    loginToken = mMemberEntity.loginToken,
                    webToken = mMemberEntity.webToken,
                    eToken = data.eToken,
                    cipherIv = mNonceCipherEntity.cipherIv,
                    cipherAlgorithm = mNonceCipherEntity.cipherAlgorithm,
                    cipherNonce = mNonceCipherEntity.cipherNonce,
                    middleURL = data.router.getUrlBase(),
                    purchaseURL = data.router.getUrlPurchase()
                )
            }
            else -> {
                LoginSilentResponse(
                    loginDto = data,
                    telcoCode = mMemberEntity.telcoCode,
                    sessionMbrno = mMemberEntity.sessionMbrno,
                    sessionId = mMemberEntity.sessionId,
                    loginToken = mMemberEntity.loginToken,
                    webToken = mMemberEntity.webToken,
                    eToken = data.eToken,
                    cipherIv = mNonceCipherEntity.cipherIv,
                    cipherAlgorithm = mNonceCipherEntity.cipherAlgorithm,
                    cipherNonce = mNonceCipherEntity.cipherNonce,
                    middleURL = data.router.getUrlBase(),
                    purchaseURL = data.router.getUrlPurchase()
                )
            }
        }
        return loginSilentResponse
    }

    // error codes after which a full retry login is attempted
    private fun isRetryFullLoginCase(data: CcsLoginDto.Response): Boolean {
        // toInt() throws NumberFormatException if the error code is not numeric.
        return data.errorInfo.code.toInt() == 4324 ||
                data.errorInfo.code.toInt() == 4325 ||
                data.errorInfo.code.toInt() == 4338
    }

    private fun saveLastLogin() {
        OssLog.d("start ---- LoginSilentUseCase saveLastLogin")
        // The last login is saved only when the method is token or one of the three retry kinds.
        if (mLoginMethod.isToken() || mLoginMethod.isRetryTstore() || mLoginMethod.isRetryId() || mLoginMethod.isRetryMdn()) {
            mLoginDataGateway.saveLastLogin(
                mLoginMethod,
                mMemberEntity.apply {
                    webToken = webToken
                    loginToken = loginToken
                }
            )
        }
    }

    /**
     * The login runs on each subscription, not at call time, and each run mutates the same member
     * and method state.
     */
    override fun request(): Single<LoginSilentResponse> {
        return Single.create { subscriber ->
            OssLog.d("start ---- LoginSilentUseCase request")
            val data = doLogin()

            // Code 0 is the only success; any other code, including a failed retry, is passed to
            // onError with the whole response attached.
            if (data.errorInfo.code.toInt() == 0) {
                mMemberEntity.apply {
                    // A blank telcoCd leaves the earlier telcoCode in place, for example the one
                    // from retryTelcoResult.
                    loginToken = data.user.loginToken
                    webToken = data.user.webToken
                    if (data.user.telcoCd.isNotBlank())
                        telcoCode = data.user.telcoCd
                    router = data.router
                }

                // Session IDs are saved, then the last login, and only then is the response built
                // from the updated member.
                mLoginDataGateway.saveSessionIds(mMemberEntity)

                saveLastLogin()

                subscriber.onSuccess(getLoginSilentResponse(data))
            }
            else {
                subscriber.onError(
                    LoginException(
                        data.errorInfo.code.toInt(),
                        data.errorInfo.message,
                        data
                    )
                )
            }
        }
    }
}
