/*
 * Retries a login for one account and reports the resulting login token and telco code through an
 * RxJava Single. The request first loads telco code and device type from the gateway into a shared
 * MemberEntity. It then runs an ID or MDN retry, chosen by the login method built from the account
 * type; an ID retry first fetches a social token through the callback. On a zero error code it
 * copies tokens and router into the member, saves session IDs and the last login, then emits
 * success; otherwise it emits a LoginException. mLoginDataGateway must be assigned before request
 * is subscribed.
 */
package com.valralio.storeapi.common.datamanager

import log.Logger
import com.valralio.service.core.datamapper.ipc.entities.LoginMethodEntity
import com.valralio.service.core.datamapper.ipc.entities.MemberEntity
import com.valralio.service.core.datamapper.ipc.iap.IapRetryResponse
import com.valralio.service.core.exceptions.auth.LoginException
import com.valralio.service.data.dto.ccs.CcsLoginDto
import io.reactivex.Single
import usecase.RetryUseCase
import gateway.LoginDataGateway

class IapRetryUseCase(accountType: String, accountId: String, accountEmail: String, val socialTokenGetter: ((String) -> Unit) -> Unit)
    : RetryUseCase {

    /**
     * Accessing this before assignment throws UninitializedPropertyAccessException on its first
     * use inside request.
     */
    lateinit var mLoginDataGateway: LoginDataGateway

    private val mMemberEntity: MemberEntity = MemberEntity().apply {
        this.accountType = accountType
        this.accountId = accountId
        this.accountEmail = accountEmail
    }
    /**
     * Set from accountType by changeFor; it decides which retry call doRetryLogin makes and
     * whether saveLastLogin writes anything.
     */
    private var mLoginMethod: LoginMethodEntity = LoginMethodEntity("").apply { this.changeFor(accountType) }

    override fun request(): Single<IapRetryResponse> = Single.create { subscriber ->
        Logger.log("start ---- IapRetryUseCase request")

        mLoginDataGateway.retryTelcoResult().also {
            Logger.log("IapRetryUseCase-GetTelcoResult success ---- retryTelcoResult")
            mMemberEntity.telcoCode = it.telcoCode
            mMemberEntity.deviceType = it.deviceType
        }

        // Exceptions thrown inside Single.create, such as the unsupported-type one from
        // doRetryLogin, reach the subscriber as errors through RxJava.
        doRetryLogin().also { ccsLoginResponse ->

            if (ccsLoginResponse.errorInfo.code.toInt() == 0) {

                mMemberEntity.run {
                    this.loginToken = ccsLoginResponse.user.loginToken
                    this.webToken = ccsLoginResponse.user.webToken
                    // Keeps the telco code from retryTelcoResult unless the login response carries
                    // a non-blank one.
                    ccsLoginResponse.user.telcoCd.also {
                        if (it.isNotBlank()) {
                            this.telcoCode = it
                        }
                    }
                    this.router = ccsLoginResponse.router
                }

                mLoginDataGateway.saveSessionIds(mMemberEntity)

                saveLastLogin()

                subscriber.onSuccess(IapRetryResponse(mMemberEntity.loginToken, mMemberEntity.telcoCode))
            } else {
                subscriber.onError(LoginException(ccsLoginResponse.errorInfo.code.toInt(), ccsLoginResponse.errorInfo.message, ccsLoginResponse))
            }
        }
    }

    private fun doRetryLogin(): CcsLoginDto.Response {
        return if (mLoginMethod.isRetryId()) {
            // An ID-based retry needs a fresh social auth token first
            socialTokenGetter.invoke(fun(token: String) {
                mMemberEntity.userAuthToken = token
            })

            mLoginDataGateway.retryIdLoginResult(mMemberEntity)
        } else if (mLoginMethod.isRetryMdn()) {
            mLoginDataGateway.retryMdnLoginResult(mMemberEntity)
        } else {
            throw LoginException(-1, "Not supported login type")
        }
    }

    private fun saveLastLogin() {
        Logger.log("start ---- IapRetryUseCase saveLastLogin")

        if (mLoginMethod.isToken() || mLoginMethod.isRetryTstore() || mLoginMethod.isRetryId() || mLoginMethod.isRetryMdn()) {
            mLoginDataGateway.saveLastLogin(mLoginMethod, mMemberEntity.apply {
                this.webToken = this@IapRetryUseCase.mMemberEntity.webToken
                this.loginToken = this@IapRetryUseCase.mMemberEntity.loginToken
            })
        }
    }
}
