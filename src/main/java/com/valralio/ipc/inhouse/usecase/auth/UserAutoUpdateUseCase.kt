/*
 * Runs the auto-update login for an in-house caller and packages its response. invoke records the
 * client key, checks that the service key maps to caller info and that the client passes
 * checkClient, then delegates to loginWithAutoUpdate. Unlike the other auth flows, it does not
 * check whether an account is logged in. Any throwable from the delegate becomes
 * ERROR_ACCESS_NOT_ALLOWED, and makeResultLoginData relies on the clientId stored by the preceding
 * invoke.
 */
package com.valralio.ipc.inhouse.usecase.auth

import app.inhouse.InhouseRepository

import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.ipc.inhouse.error.ERROR_ACCESS_NOT_ALLOWED
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.AutoAuthResponseData

import log.Logger

import login.AutoUpdateUseCase

class UserAutoUpdateUseCase(
    private val autoUpdateUseCase: AutoUpdateUseCase,
    private val inhouseRepository: InhouseRepository
) {

    /**
     * Written by invoke and used as the encryption key in makeResultLoginData; reading it before
     * any invoke throws UninitializedPropertyAccessException.
     */
    lateinit var clientId: String

    suspend operator fun invoke(
        uid: Int,
        specifier: String?,
        serviceKey: String,
        isSecureService: Boolean
    ): OneStoreResult<AutoAuthResponseData> {

        clientId = inhouseRepository.makeClientKey(uid, specifier)

        Logger.debug("AutoUpdateLoginUseCase", "invoke: start : $clientId")

        val callerInfo = inhouseRepository.getCallerInfo(serviceKey)
            ?: return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "")

        Logger.debug("AutoUpdateLoginUseCase", "invoke: $callerInfo")

        val isCheckClient = inhouseRepository.checkClient(clientId, isSecureService)
        if (!isCheckClient) {
            return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "")
        }

        // Any Throwable from the delegate is logged and reported as ERROR_ACCESS_NOT_ALLOWED, so
        // the result looks the same as a refused caller.
        return try {
            @Suppress("UNCHECKED_CAST")
            (autoUpdateUseCase.loginWithAutoUpdate(callerInfo) as OneStoreResult<AutoAuthResponseData>)
        } catch (e: Throwable) {
            Logger.error("AutoUpdateLoginUseCase", "invoke: error : $e")
            return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "")
        }
    }

    /**
     * Unlike the token-login packaging, webToken, memberNumber and sessionId are assigned directly
     * without encryption, and the member certificate is passed on with none of its fields cleared.
     */
    fun makeResultLoginData(response: AutoAuthResponseData): ResultLoginData {
        return ResultLoginData().apply {
            iv = inhouseRepository.encrypt(clientId, response.nonceResult.cipherIv)
            algorithm = inhouseRepository.encrypt(clientId, response.nonceResult.cipherAlgorithm)
            nonce = inhouseRepository.encrypt(clientId, response.nonceResult.cipherNonce)
            webToken = ""
            memberNumber = ""
            sessionId = ""
            baseUrl = inhouseRepository.encrypt(clientId, response.router.urlBase)
            purchaseUrl = inhouseRepository.encrypt(clientId, response.router.urlPurchase)
            eToken = inhouseRepository.encrypt(clientId, response.eToken)
            telcoCode = response.telcoCd
            memCert = response.memberCertificate
        }
    }
}
