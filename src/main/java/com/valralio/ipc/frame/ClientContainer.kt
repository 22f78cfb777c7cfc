/*
 * Keeps per-client records, each pairing a verifier with a crypto tool, keyed by a client id of
 * the form uid+specifier, plus a separate set of service keys. Ids are built by getClientId and
 * parsed back by getUid, which isValidVerifier uses to check a stored verifier against the uid
 * embedded in the id. release empties both collections.
 */
package com.valralio.ipc.frame

import com.valralio.ipc.common.crypto.CryptoToolInterface
import com.valralio.ipc.security.VerifierInterface as Verifier

class ClientContainer {
    private val mClientMap: MutableMap<String, Client> = HashMap<String, Client>()
    private val mServiceKeySet: MutableSet<String> = HashSet()

    data class Client(var verifier: Verifier?, var cryptoTool: CryptoToolInterface?) {
        // Returns false when no verifier is set, otherwise the verifier's answer for the uid.
        fun isValidUid(uid: Int): Boolean {
            return verifier?.let {
                it.isValid(uid)
            } ?: false
        }
    }

    companion object {
        private const val DELIMETER = "+"

        // The client id starts with the caller's uid, followed by "+" and the specifier.
        fun getUid(clientId: String): Int {
            // For example "10123+main" yields 10123; an id with no "+" makes indexOf return -1, so
            // substring throws.
            return clientId.substring(0, clientId.indexOf("+")).toInt()
        }

        fun getClientId(uid: Int, specifier: String?): String {
            // A null specifier is formatted as the text "null", so uid 10123 gives "10123+null".
            return "%d+%s".format(uid, specifier)
        }

        fun makeTempCountPart(): Client {
            return Client(null, null)
        }
    }

    fun put(id: String, client: Client) {
        mClientMap[id] = client
    }

    fun release() {
        mClientMap.clear()
        mServiceKeySet.clear()
    }

    fun put(id: String, verifier: Verifier, uid: Int): Boolean {
        val result = verifier.isValid(uid)
        if (result) {
            mClientMap[id] = Companion.makeTempCountPart().apply { this.verifier = verifier }
        }
        return result
    }

    fun add(serviceKey: String) {
        mServiceKeySet.add(serviceKey)
    }

    fun containsNoneOf(id: String): Boolean {
        return mClientMap[id] == null
    }

    operator fun get(id: String): Client? {
        return mClientMap[id]
    }

    val serviceKeys: MutableIterator<String>
        get() = mServiceKeySet.iterator()

    fun isValidVerifier(clientId: String): Boolean {
        val client = get(clientId)
        return client?.isValidUid(getUid(clientId)) ?: false
    }

}
