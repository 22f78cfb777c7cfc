/*
 * Performs a silent token login as an RxJava Single: on subscription it gets a token string from
 * a_2.c for the configured package and passes it, with a shared nonce entity, to the gateway. A
 * result code of 0 first saves the member as the last login, then emits a LoginSilentResponse
 * built from the DTO and the nonce entity's cipher fields. Any other code emits a LoginException
 * that carries the code, the message and the whole response.
 */
package com.valralio.ipc.cleanarch.usecases

import android.content.Context

import com.valralio.ipc.cleanarch.boundaries.LoginBackgroundRequester
import com.valralio.ipc.cleanarch.boundaries.LoginException
import com.valralio.service.core.datamapper.ipc.iap.LoginSilentResponse
import com.valralio.ipc.cleanarch.datagateway.CpLoginDataGateway
import com.valralio.ipc.cleanarch.entities.LoginMethodEntity
import com.valralio.ipc.cleanarch.entities.MemberEntity
import com.valralio.ipc.cleanarch.entities.NonceCipherEntity
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto

import io.reactivex.Single

import y6.a_2

class CpLoginUseCase(
    val context: Context,
    gateway: CpLoginDataGateway,
    private val packageName: String
) : LoginBackgroundRequester {

    private val loginDataGateway = gateway

    /**
     * Passed to saveLastLogin on every success, so the stored member is recorded under the "token"
     * method.
     */
    private val loginMethod = LoginMethodEntity("token")

    /**
     * A single instance is reused by every request; it is handed to the gateway and its cipher
     * fields are later copied into the emitted response.
     */
    private val nonceEntity = NonceCipherEntity()

    override fun request(): Single<LoginSilentResponse> =
        Single.create<LoginSilentResponse> { emitter ->
            val gToken = a_2.c(context.contentResolver, packageName)
            val response = loginDataGateway.getCpTokenLoginResult(nonceEntity, gToken)

            // A code that is not an integer makes toInt throw inside the create block, and RxJava
            // delivers that throw to the subscriber as an error.
            val resultCode = response.errorInfo.code.toInt()
            when (resultCode) {
                // 0 means the login succeeded
                0 -> {
                    val memberEntityToSave = constructMemberEntity(
                        response,
                        gToken
                    )

                    // Saving before onSuccess means that a subscriber reading the last login after
                    // success sees this member, and a save that throws ends in an error rather
                    // than a success.
                    loginDataGateway.saveLastLogin(
                        loginMethod,
                        memberEntityToSave
                    )

                    emitter.onSuccess(
                        getLoginSilentResponse(
                            response
                        )
                    )
                }
                else -> emitter.onError(
                    LoginException(
                        resultCode,
                        response.errorInfo.message,
                        response
                    )
                )
            }
        }

    private fun getLoginSilentResponse(response: CcsLoginDto.Response) =
        LoginSilentResponse(
            response,
            cipherIv = nonceEntity.cipherIv,
            cipherNonce = nonceEntity.cipherNonce,
            cipherAlgorithm = nonceEntity.cipherAlgorithm,
            telcoCd = response.user.telcoCd,
            webToken = response.user.webToken,
            loginToken = response.user.loginToken,
            userId = response.user.userId,
            userEmail = response.user.userEmail,
            userStatus = response.user.userStatus,
            eToken = response.eToken,
            urlBase = response.router.urlBase,
            urlPurchase = response.router.urlPurchase
        )

    /**
     * Unlike the emitted response, the stored member also keeps integrateCI and the a_2.c token,
     * and holds the router object itself rather than its two URLs.
     */
    private fun constructMemberEntity(
        response: CcsLoginDto.Response,
        gToken: String
    ) = MemberEntity().apply {
        loginToken = response.user.loginToken
        webToken = response.user.webToken
        eToken = response.eToken
        accountId = response.user.userId
        accountEmail = response.user.userEmail
        accountType = response.user.userStatus
        telcoCode = response.user.telcoCd
        integrateCI = response.user.integrateCI
        glToken = gToken
        router = response.router
    }
}
