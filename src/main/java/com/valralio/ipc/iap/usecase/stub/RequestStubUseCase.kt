/*
 * Gives verified clients a unique request id and lets the session manager be reset.
 */
package com.valralio.ipc.iap.usecase.stub

import client.ClientSessionManager
import com.skplanet.payplanet.dodo.PayplanetObjectFactory
import javax.inject.Inject

class RequestStubUseCase @Inject constructor(
    private val InAppRepository: ClientSessionManager,
) {
    fun release() {
        InAppRepository.reset()
    }

    fun generatedUniqueRequestId(uid: Int, specifier: String?, isSelfTest: Boolean): String? {
        val clientKey =
            InAppRepository.makeClientKey(uid, specifier)
        // An unverified client key gets null instead of an id; the key is built and checked with
        // the same calls the handshake uses.
        return if (InAppRepository.verifyClient(clientKey, isSelfTest = isSelfTest)) {
            PayplanetObjectFactory.generatedUniqueRequestId()
        } else {
            null
        }
    }
}
