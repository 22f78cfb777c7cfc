/*
 * Tracks IPC clients by id in a ClientRegistry and holds each client's asymmetric crypto tool and
 * caller details. checkClient sends event calls to ensureCryptoTool and other calls to
 * verifyClient. setCryptoTool must come after the client is registered, because it only updates an
 * existing entry. encrypt and decrypt then use that tool.
 */
package app.inhouse

import com.valralio.api.model.CallerInfo
import com.valralio.ipc.common.crypto.AsymmetryCryptoKey
import com.valralio.ipc.common.crypto.AsymmetryCryptoTool
import com.valralio.ipc.common.crypto.CryptoToolInterface
import com.valralio.ipc.common.crypto.RSACrypto
import com.valralio.ipc.security.CountPartVerifier
import app.signature.ClientRegistry
import auth.HashListProvider
import provider.DeviceProvider
import log.Logger
import java.security.PrivateKey
import java.security.PublicKey

class InhouseRepository(
    private val clientContainer: ClientRegistry,
    private val hashListProvider: HashListProvider,
    private val deviceProvider: DeviceProvider,
) {
    private val tag = "InhouseRepository"
    private val callerInfoMap = mutableMapOf<String?, CallerInfo>()

    private fun verifyClient(clientId: String): Boolean {
        // The id is parsed before the registry check, so an id without "+" throws here even for a
        // known client.
        val code = parseClientCode(clientId)
        return if (clientContainer.isUnknown(clientId)) {
            // An unknown id gets a verifier built from the hash list for its numeric code, and
            // registerIfValid decides the result.
            val verifier = CountPartVerifier(hashListProvider.getHashList(code), deviceProvider)
            clientContainer.registerIfValid(clientId, verifier, code)
        } else {
            clientContainer.isValidClient(clientId)
        }
    }

    private fun ensureCryptoTool(clientId: String): Boolean {
        val cryptoTool = clientContainer.getClient(clientId)
        if (cryptoTool == null) clientContainer.registerClient(clientId, ClientRegistry.newClient())
        // Always true: an event caller gets a new client if none is registered, and nothing is
        // verified.
        return true
    }

    fun newRsaCrypto(): RSACrypto = RSACrypto.make()

    private fun findCryptoTool(clientId: String): CryptoToolInterface? {
        Logger.log(tag, "getCryptoTool: $clientId")
        return clientContainer.getClient(clientId)?.cryptoTool
    }

    fun checkClient(clientId: String, isEvent: Boolean): Boolean {
        return if (isEvent) ensureCryptoTool(clientId)
        else verifyClient(clientId)
    }

    fun setCryptoTool(clientId: String, publicKey: PublicKey, privateKey: PrivateKey) {
        Logger.log(tag, "setCryptoTool: $clientId")
        clientContainer.getClient(clientId)?.apply {
            cryptoTool = AsymmetryCryptoTool(AsymmetryCryptoKey(publicKey, privateKey), newRsaCrypto())
        }
        // This runs even when no client was found above. In that case no tool is attached, and
        // encrypt and decrypt keep returning null.
        clientContainer.addServiceKey(clientId)
    }

    fun encrypt(clientId: String, ticket: String): String? =
        findCryptoTool(clientId)?.encrypt(ticket)

    fun decrypt(clientId: String, ticket: String): String? =
        findCryptoTool(clientId)?.decrypt(ticket)

    fun setCallerInfo(clientKey: String, callerInfo: CallerInfo) {
        Logger.log(tag, "setCallerInfo: $clientKey")
        if (callerInfoMap.containsKey(clientKey)) return
        callerInfoMap[clientKey] = callerInfo
    }

    fun getCallerInfo(clientId: String?): CallerInfo? {
        Logger.log(tag, "getCallerInfo: $clientId")
        return callerInfoMap[clientId]
    }

    /**
     * For example, code 7 and id "abc" give "7+abc", and a null id gives "7+null".
     */
    fun makeClientKey(code: Int, clientId: String?): String = "$code+$clientId"

    // The numeric code is the part of the client id before the first "+"
    fun parseClientCode(clientId: String): Int {
        // For "7+abc", idx is 1 and the result is 7. With no "+", idx is -1 and substring throws,
        // and a non-numeric prefix makes toInt throw.
        val idx = clientId.indexOf("+")
        val sub = clientId.substring(0, idx)
        return sub.toInt()
    }
}
