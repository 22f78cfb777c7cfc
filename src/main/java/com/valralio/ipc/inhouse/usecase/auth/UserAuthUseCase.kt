/*
 * Authenticates an in-house caller and packages its login result. invoke derives a client key from
 * uid and specifier and stores it in clientId. It then passes three gates in order: caller info
 * for the service key, the client check, and a logged-in account. After that it tries a token
 * login and falls back to a social-login retry. makeResultLoginData must run after invoke on the
 * same instance, because it encrypts the result's fields with the clientId that invoke stored, and
 * it clears the tokens from the certificate it hands back.
 */
package com.valralio.ipc.inhouse.usecase.auth

import account.AccountProvider

import android.content.Context

import app.inhouse.InhouseRepository

import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.ipc.inhouse.error.ERROR_ACCESS_NOT_ALLOWED
import com.valralio.ipc.inhouse.error.ERROR_LOGIN_INVALID
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.LoginResult
import com.skplanet.model.bean.store.MemberCertificate

import log.Logger

import login.SocialLoginRetry
import login.TokenLoginUseCase

class UserAuthUseCase(
    private val context: Context,
    private val tokenLoginUseCase: TokenLoginUseCase,
    private val accountProvider: AccountProvider,
    private val retryLoginUseCase: SocialLoginRetry,
    private val inhouseRepository: InhouseRepository
) {
    /**
     * Written by invoke and read by makeResultLoginData; reading it before any invoke throws
     * UninitializedPropertyAccessException, and each invoke overwrites the key used by later
     * packaging.
     */
    lateinit var clientId: String
    private val TAG = "UserAuthUseCase"

    suspend operator fun invoke(
        uid: Int,
        specifier: String?,
        serviceKey: String,
        isSecureService: Boolean
    ): OneStoreResult<LoginResult> {

        clientId = inhouseRepository.makeClientKey(uid, specifier)

        // A service key with no registered caller info ends the call with ERROR_ACCESS_NOT_ALLOWED
        // before any client or login check runs.
        val callerInfo = inhouseRepository.getCallerInfo(serviceKey)
            ?: return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "")

        val isCheckClient = inhouseRepository.checkClient(clientId, isSecureService)
        if (!isCheckClient) {
            return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "")
        }

        // Reached only after both access checks pass; an account that is not logged in yields
        // ERROR_LOGIN_INVALID rather than an attempt to log in.
        val isLoggedIn = accountProvider.isLoggedIn()
        if (!isLoggedIn) {
            return OneStoreResult.Failure(ERROR_LOGIN_INVALID, "")
        }

        // Token login is tried first; any result that is not a Success, whatever its kind, falls
        // through to the retry below.
        val loginResponse = tokenLoginUseCase.requestTokenLogin(callerInfo, false, false, null)
        if (loginResponse is OneStoreResult.Success<*>) {
            @Suppress("UNCHECKED_CAST")
            return loginResponse as OneStoreResult<LoginResult>
        }

        // The retry's result is returned as is, success or failure; the generic cast is unchecked
        // at runtime, so a mismatched payload type would surface only where the caller reads it.
        @Suppress("UNCHECKED_CAST")
        return retryLoginUseCase.retryLogin(callerInfo) as OneStoreResult<LoginResult>
    }

    fun makeResultLoginData(loginResult: LoginResult): ResultLoginData {

        Logger.debug(
            TAG,
            "makeResultLoginData - baseUrl : ${loginResult.baseUrl} " +
                    "\npurchaseUrl : ${loginResult.purchaseUrl} " +
                    "\ntelcoCode : ${loginResult.telcoResult.telco_code} \n"
        )

        // The tokens are read for encryption before the certificate is cleared at the end of this
        // block; clearing first would encrypt blank values. telcoCode is copied unencrypted.
        return ResultLoginData().apply {
            eToken = inhouseRepository.encrypt(clientId, loginResult.memCert.eToken)
            webToken = inhouseRepository.encrypt(clientId, loginResult.memCert.member.token)
            iv = inhouseRepository.encrypt(clientId, loginResult.nonceResult.cipherIv)
            algorithm = inhouseRepository.encrypt(clientId, loginResult.nonceResult.cipherAlgorithm)
            nonce = inhouseRepository.encrypt(clientId, loginResult.nonceResult.cipherNonce)
            memberNumber = inhouseRepository.encrypt(clientId, "")
            sessionId = inhouseRepository.encrypt(clientId, loginResult.sessionId)
            baseUrl = inhouseRepository.encrypt(clientId, loginResult.baseUrl)
            purchaseUrl = inhouseRepository.encrypt(clientId, loginResult.purchaseUrl)
            telcoCode = loginResult.telcoResult.telco_code
            memCert = loginResult.memCert

            // Strip the tokens from the certificate handed back to the caller
            (memCert as MemberCertificate).eToken = ""
            (memCert as MemberCertificate).member?.apply {
                token = ""
                cert = null
            }
        }
    }
}
