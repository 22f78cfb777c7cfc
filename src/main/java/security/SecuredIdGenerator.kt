package security

import java.security.MessageDigest

/**
 * Derives the secured id the in-house IPC hands out (getSecuredId): a one-way id made from the device id and the
 * subscriber id (or SIM serial), as SHA-256 over the two values, in lower-case hex. This is the project's missing
 * logic, written from its callers (InhouseRequestStub, FreePassRequestStub); the original computation is in no file.
 */
object SecuredIdGenerator {

    @JvmStatic
    fun generate(deviceId: String?, subscriberId: String?): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update((deviceId ?: "").toByteArray(Charsets.UTF_8))
        digest.update((subscriberId ?: "").toByteArray(Charsets.UTF_8))
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
