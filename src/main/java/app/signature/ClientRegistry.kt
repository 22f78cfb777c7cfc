/*
 * Keeps registered clients in a map keyed by client id, where each Client pairs an optional
 * signature verifier with an optional crypto tool. A client counts as valid only when it is
 * registered and its verifier accepts the number parsed from the id's text before the first "+".
 * registerIfValid checks a verifier before storing a fresh Client that holds it, and clear empties
 * both the client map and the service key set.
 */
package app.signature

import com.valralio.ipc.common.crypto.CryptoToolInterface
import com.valralio.ipc.security.VerifierInterface as SignatureVerifier

class ClientRegistry {
    class Client(var verifier: SignatureVerifier?, var cryptoTool: CryptoToolInterface?) {
        fun isVerifiedFor(serviceKey: Int): Boolean {
            // A Client with no verifier is never verified.
            return verifier?.isValid(serviceKey) ?: false
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Client) return false

            if (verifier != other.verifier) return false
            if (cryptoTool != other.cryptoTool) return false

            return true
        }

        override fun hashCode(): Int {
            // Equal Clients share a hash code because it combines the same two properties equals
            // compares, with null counted as 0.
            var result = verifier?.hashCode() ?: 0
            result = 31 * result + (cryptoTool?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Client(verifier=$verifier, cryptoTool=$cryptoTool)"
        }
    }

    companion object ClientFactory {
        fun newClient(): Client {
            return Client(null, null)
        }

        /**
         * clientId 의 "+" 앞 부분을 정수로 변환한다.
         */
        fun parseVersionPrefix(clientId: String): Int {
            // For "12+abc" this returns 12. An id without "+" makes indexOf return -1, so
            // substring throws, and a non-numeric prefix throws NumberFormatException.
            return clientId.substring(0, clientId.indexOf("+")).toInt()
        }
    }

    /**
     * key : clientId
     */
    private val clients = hashMapOf<String, Client>()

    /**
     * 등록된 service key 목록
     */
    private val serviceKeys = hashSetOf<String>()

    fun addServiceKey(serviceKey: String) {
        serviceKeys += serviceKey
    }

    /**
     * clients 가 해당 id 로 등록돼어있는지 아닌지 여부리턴
     */
    fun isUnknown(id: String): Boolean = clients[id] == null

    /**
     * id 로 Client 취득
     */
    fun getClient(id: String): Client? {
        return clients[id]
    }

    fun isValidClient(clientId: String): Boolean {
        // For an unknown id the safe call skips evaluating its argument, so the id is never parsed
        // and the result is false.
        return getClient(clientId)?.isVerifiedFor(ClientFactory.parseVersionPrefix(clientId)) ?: false
    }

    fun registerClient(id: String, client: Client) {
        // Replaces any Client already stored under the same id.
        clients[id] = client
    }

    /**
     * SignatureVerifier 가 유효하면 client 를 등록하고 true 리턴
     */
    fun registerIfValid(id: String, verifier: SignatureVerifier, serviceKey: Int): Boolean {
        return if (verifier.isValid(serviceKey)) {
            // The stored Client holds only the verifier, and its cryptoTool stays null.
            registerClient(id, ClientFactory.newClient().apply { this.verifier = verifier })
            true
        } else {
            false
        }
    }

    fun clear() {
        clients.clear()
        serviceKeys.clear()
    }
}
