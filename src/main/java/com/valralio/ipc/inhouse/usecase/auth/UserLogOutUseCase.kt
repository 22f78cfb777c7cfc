/*
 * Logs out the account on behalf of an in-house caller. The gates run in the same order as the
 * login flow: caller info for the service key, the client check, then a logged-in account. The
 * first gate that fails returns a Failure with an empty message. Only when all three pass is
 * logout called with the caller's own eToken and sessionId.
 */
package com.valralio.ipc.inhouse.usecase.auth

import account.AccountProvider

import app.inhouse.InhouseRepository

import com.valralio.ipc.inhouse.error.ERROR_ACCESS_NOT_ALLOWED
import com.valralio.ipc.inhouse.error.ERROR_LOGIN_INVALID
import com.valralio.service.data.response.OneStoreResult

import member.usecase.LogoutUseCase

import kotlin.Unit

class UserLogOutUseCase(
    private val logOutUseCase: LogoutUseCase,
    private val accountProvider: AccountProvider,
    private val inhouseRepository: InhouseRepository
) {

    suspend operator fun invoke(
        uid: Int,
        specifier: String?,
        serviceKey: String,
        eToken: String,
        sessionId: String,
        isSecureService: Boolean
    ): OneStoreResult<Any> {

        // Used only for checkClient; nothing here encrypts, so the key stays local instead of
        // going into a field.
        val clientId = inhouseRepository.makeClientKey(uid, specifier)

        val callerInfo = inhouseRepository.getCallerInfo(serviceKey)
            ?: return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "")

        val isCheckClient = inhouseRepository.checkClient(clientId, isSecureService)
        if (!isCheckClient) {
            return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "")
        }

        val isLoggedIn = accountProvider.isLoggedIn()
        if (!isLoggedIn) {
            return OneStoreResult.Failure(ERROR_LOGIN_INVALID, "")
        }

        // The logout result, including any failure it reports, is returned unchanged.
        return logOutUseCase.logout(
            callerInfo,
            eToken,
            sessionId
        )
    }
}
