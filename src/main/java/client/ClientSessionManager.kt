/*
 * Tracks client sessions in a ClientRegistry keyed by ids of the form "<number>+<rest>", the form
 * makeClientKey builds. verifyClient either registers the client outright for a self test or
 * checks it with a CountPartVerifier built from that number's hash list. installAsymmetricCrypto
 * gives a registered client the crypto tool that encryptTicket then uses. CallerInfo entries are
 * kept separately in memory, and reset clears only the registry.
 */
package client

import app.signature.ClientRegistry
import com.valralio.api.model.CallerInfo
import com.valralio.ipc.common.crypto.AsymmetryCryptoKey
import com.valralio.ipc.common.crypto.AsymmetryCryptoTool
import com.valralio.ipc.common.crypto.RSACrypto
import com.valralio.ipc.security.CountPartVerifier
import auth.HashListProvider
import log.Logger
import provider.DeviceProvider
import java.security.PrivateKey
import java.security.PublicKey

class ClientSessionManager constructor(
    private val clientContainer: ClientRegistry,
    private val hashListProvider: HashListProvider,
    private val deviceProvider: DeviceProvider,
) {

    private val logTag = "InAppPurchase"

    /**
     * Entries stay in insertion order and a null key is allowed. Nothing here removes entries, and
     * the map is not synchronized.
     */
    private val callerInfos = LinkedHashMap<String?, CallerInfo>()

    /**
     * For "12+abc" this returns 12. An id without "+" makes indexOf return -1, so substring
     * throws; a non-numeric prefix throws NumberFormatException.
     */
    fun parseClientNumber(clientId: String): Int {
        return clientId.substring(0, clientId.indexOf("+")).toInt()
    }

    /**
     * makeClientKey(12, "abc") gives "12+abc", and a null id gives "12+null".
     */
    internal fun makeClientKey(count: Int, clientId: String?): String {
        return "$count+$clientId"
    }

    internal fun verifyClient(clientId: String, isSelfTest: Boolean): Boolean {
        return if (isSelfTest) {
            // A self test always succeeds and registers a new client only if none exists for the
            // id.
            registerClient(clientId)
        } else {
            verifyCountPart(clientId)
        }
    }

    internal fun installAsymmetricCrypto(clientId: String, publicKey: PublicKey, privateKey: PrivateKey, packageName: String, callerService: String) {
        // If the client is not registered, no crypto tool is attached, but addServiceKey is still
        // called.
        clientContainer.getClient(clientId)?.apply {
            cryptoTool = AsymmetryCryptoTool(AsymmetryCryptoKey(publicKey, privateKey), createRsaCrypto())
        }

        clientContainer.addServiceKey(clientId)
    }

    private fun verifyCountPart(clientId: String): Boolean {
        val clientNumber = parseClientNumber(clientId)
        // An unknown client is registered only if the verifier accepts it; a known one is just
        // checked against the registry.
        return if (clientContainer.isUnknown(clientId)) {
            clientContainer.registerIfValid(clientId, CountPartVerifier(hashListProvider.getHashList(clientNumber), deviceProvider), clientNumber)
        } else {
            clientContainer.isValidClient(clientId)
        }
    }

    private fun registerClient(clientId: String): Boolean {
        if (clientContainer.getClient(clientId) == null) {
            clientContainer.registerClient(clientId, ClientRegistry.newClient())
        }

        return true
    }

    fun createRsaCrypto(): RSACrypto {
        return RSACrypto.make()
    }

    fun encryptTicket(clientId: String, ticket: String): String? {
        // Returns null when the client is missing or has no crypto tool installed yet.
        return clientContainer.getClient(clientId)?.cryptoTool?.encrypt(ticket)
    }

    fun getCallerInfo(clientKey: String?): CallerInfo? {
        Logger.log(logTag, "getCallerInfo() clientKey: $clientKey")
        return callerInfos[clientKey]
    }

    fun setCallerInfo(clientKey: String, callerInfo: CallerInfo) {
        Logger.log(logTag, "setCallerInfo() clientKey: $clientKey")
        callerInfos[clientKey] = callerInfo
    }

    // the names callers use for the members above

    fun getCallerInfo2(clientKey: String?): CallerInfo? = getCallerInfo(clientKey)

    fun setCallerInfo2(clientKey: String, callerInfo: CallerInfo) = setCallerInfo(clientKey, callerInfo)

    fun reset() {
        clientContainer.clear()
    }
}
