/*
 * Runs a command query for a bound client. A client key is made from uid and specifier, and all
 * three string inputs are checked. The caller info is then looked up for that key, and
 * WorkIapCommandUseCase is prepared with it and param before querying with identifier.
 */
package com.valralio.ipc.iap.usecase.iap

import client.ClientSessionManager
import com.valralio.service.data.response.OneStoreResult
import log.Logger

class CommandUseCase(
    private val InAppRepository: ClientSessionManager,
    private val workIapCommandUseCase: WorkIapCommandUseCase
){
    private val TAG = "CommandUseCase"

    suspend operator fun invoke(uid: Int, specifier: String?, identifier: String?, param: String?): OneStoreResult<String> {
        Logger.log(TAG, "requestCommand()+$specifier   $identifier   $param")

        val clientKey: String = InAppRepository.makeClientKey(uid, specifier)

        // A null or empty input, a missing caller info and a null query result all give the same
        // -1 Failure.
        if (param.isNullOrEmpty() || identifier.isNullOrEmpty() || specifier.isNullOrEmpty()) {
            return OneStoreResult.Failure("-1", "error (command fail)")
        }

        val callerInfo = InAppRepository.getCallerInfo2(clientKey)?: return OneStoreResult.Failure("-1", "error (command fail)")


        Logger.log(TAG, "callerInfo: ${callerInfo.callerServiceName}")

        // init must come first, because query runs on the object that init returns.
        workIapCommandUseCase.init(callerInfo, param).apply {
            return query(identifier).takeIf { it != null } ?: OneStoreResult.Failure("-1", "error (command fail)")

        }
    }
}
