/*
 * Creates the intent that opens either the pay screen or the command screen for a verified client.
 * After verifyClient accepts the key, a random ticket is made, the optional callback is reserved
 * under it, and the ticket is encrypted for the client. The encrypted ticket and the caller info
 * then go into the intent.
 */
package com.valralio.ipc.iap.usecase.iap

import android.content.Intent
import com.valralio.component.ui.CommandActivity
import com.valralio.component.ui.PayActivity
import com.valralio.ipc.iap.ResultIap
import com.valralio.ipc.iap.TicketDepository
import com.valralio.service.data.response.OneStoreResult
import client.ClientSessionManager
import java.security.SecureRandom
import java.util.Random

class MakeIntentUseCase(
    private val InAppRepository: ClientSessionManager
) {
    private val mRandom: Random = SecureRandom()
    private val TYPE_QUERY = "command"
    private val TYPE_PAY = "pay"

    operator fun invoke(uid: Int, specifier: String?, callback: ResultIap?, type: String?, isSelfTest: Boolean): OneStoreResult<Intent> {
        val clientKey: String = InAppRepository.makeClientKey(uid, specifier)

        if (!InAppRepository.verifyClient(clientKey, isSelfTest))
            return OneStoreResult.Failure("40001", "")

        // nextInt is a signed int, so the ticket text may begin with a minus sign, for example
        // -1234.
        val ticket: String = mRandom.nextInt().toString()

        callback?.apply {
            TicketDepository.reserve(ticket, this)
        }

        // If encryption returns null, an empty ticket is still put into the intent.
        val savedTicket: String = InAppRepository.encryptTicket(clientKey, ticket) ?: ""

        val callerInfo = InAppRepository.getCallerInfo2(clientKey)

        // A missing caller info and any type other than pay or command both give code 40002.
        return callerInfo?.run {
            when (type) {
                TYPE_PAY -> OneStoreResult.Success(PayActivity.INTENT_FACTORY.createIntent(uid, callerPackageName, callerServiceName, savedTicket))
                TYPE_QUERY -> OneStoreResult.Success(CommandActivity.createIntent(uid, callerPackageName, callerServiceName, savedTicket))
                else -> OneStoreResult.Failure("40002", "")
            }
        } ?: OneStoreResult.Failure("40002", "")
    }
}
