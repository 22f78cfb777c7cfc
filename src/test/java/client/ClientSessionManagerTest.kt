package client

import app.signature.ClientRegistry
import auth.HashListProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.DeviceProvider

/** The IAP gate of handshake, makeIntent and getUniqueId: which calling client ClientSessionManager accepts. */
@RunWith(RobolectricTestRunner::class)
class ClientSessionManagerTest {
    private val callerUid = 10123

    private fun manager(allowedHashes: List<String>) =
        ClientSessionManager(ClientRegistry(), Hashes(allowedHashes), Device(mapOf(callerUid to listOf("com.example.game")), mapOf("com.example.game" to listOf("aa11"))))

    @Test
    fun selfTestClientIsAcceptedWithoutHashCheckAndHasNoTicketKeyBeforeHandshake() {
        val manager = manager(emptyList())
        val clientKey = manager.makeClientKey(callerUid, "specifier")

        assertTrue(manager.verifyClient(clientKey, isSelfTest = true))
        assertNull(manager.encryptTicket(clientKey, "ticket"))
    }

    @Test
    fun callerIsAcceptedOnlyWhenASigningHashOfItsUidIsListed() {
        val listed = manager(listOf("aa11"))
        val notListed = manager(listOf("ff00"))

        assertTrue(listed.verifyClient(listed.makeClientKey(callerUid, "specifier"), isSelfTest = false))
        assertFalse(notListed.verifyClient(notListed.makeClientKey(callerUid, "specifier"), isSelfTest = false))
    }

    private class Hashes(private val hashes: List<String>) : HashListProvider {
        override fun getAllowedHashes(mode: Int): List<String> = hashes
        override fun getCachedHashes(mode: Int): List<String> = hashes
    }

    /** Packages by uid and signing hashes by package; nothing else is asked. */
    private class Device(private val packages: Map<Int, List<String>>, private val signatures: Map<String, List<String>>) : DeviceProvider {
        override fun getCallerPackageNames(uid: Int): List<String> = packages[uid].orEmpty()
        override fun getSignatures(packageName: String): List<String> = signatures[packageName].orEmpty()
        override val screenResolution get() = throw UnsupportedOperationException()
        override val macAddress get() = throw UnsupportedOperationException()
        override val isRestrictedBackground get() = throw UnsupportedOperationException()
        override val androidId get() = throw UnsupportedOperationException()
        override val sdk get() = throw UnsupportedOperationException()
        override val osVersion get() = throw UnsupportedOperationException()
        override val abis get() = throw UnsupportedOperationException()
        override val model get() = throw UnsupportedOperationException()
        override val platformSignatures get() = throw UnsupportedOperationException()
        override val densityDPI get() = throw UnsupportedOperationException()
        override fun getUidPackageNames(uid: Int) = throw UnsupportedOperationException()
        override fun isRooted(checkSu: Boolean) = throw UnsupportedOperationException()
        override fun hasPermission(permissionName: String) = throw UnsupportedOperationException()
        override fun getInstalledPackageSignatures() = throw UnsupportedOperationException()
        override fun isOnline(useAction: Boolean) = throw UnsupportedOperationException()
        override fun isTestDevice() = throw UnsupportedOperationException()
        override fun locales() = throw UnsupportedOperationException()
        override fun getDeviceInfo(withTelco: Boolean) = throw UnsupportedOperationException()
    }
}
