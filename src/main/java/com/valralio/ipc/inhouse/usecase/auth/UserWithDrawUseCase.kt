/*
 * Withdraws the member on behalf of an in-house caller, behind the same three gates as logout:
 * caller info for the service key, the client check, then a logged-in account. Each refusal
 * returns a Failure whose message names the gate that failed, unlike the empty messages of the
 * other flows.
 */
package com.valralio.ipc.inhouse.usecase.auth

import account.AccountProvider

import app.inhouse.InhouseRepository

import com.valralio.ipc.inhouse.error.ERROR_ACCESS_NOT_ALLOWED
import com.valralio.ipc.inhouse.error.ERROR_LOGIN_INVALID
import com.valralio.service.data.response.OneStoreResult

import kotlin.Unit

import member.usecase.MemberWithdrawal

class UserWithDrawUseCase(
    private val withDrawUseCase: MemberWithdrawal,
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
    ): OneStoreResult<*> {

        val clientId = inhouseRepository.makeClientKey(uid, specifier)

        // Checked before the client, so an unknown service key fails with ERROR_ACCESS_NOT_ALLOWED
        // without consulting checkClient.
        val callerInfo = inhouseRepository.getCallerInfo(serviceKey)
            ?: return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "callerInfo is null")

        val isCheckClient = inhouseRepository.checkClient(clientId, isSecureService)
        if (!isCheckClient) {
            return OneStoreResult.Failure(ERROR_ACCESS_NOT_ALLOWED, "isNotAllowed")
        }

        // Only a logged-in account may withdraw; otherwise the call ends with ERROR_LOGIN_INVALID.
        val isLoggedIn = accountProvider.isLoggedIn()
        if (!isLoggedIn) {
            return OneStoreResult.Failure(ERROR_LOGIN_INVALID, "invalid login token")
        }

        // eToken and sessionId are passed through from the caller unchanged. The result of
        // withdraw, of whatever payload type, is returned as is, which matches the star-projected
        // return type.
        return withDrawUseCase.withdraw(
            callerInfo,
            eToken,
            sessionId
        )
    }
}
