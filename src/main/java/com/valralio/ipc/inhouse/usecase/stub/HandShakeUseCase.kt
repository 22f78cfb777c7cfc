/*
 * Exchanges RSA public keys with an IPC client, but first checks phone-state permissions, the
 * client's registration and the required parameters. invoke builds a client id from uid and
 * specifier and runs these checks in order, each returning a Failure with a fixed code and empty
 * message. It then stores caller info under the service key. createPublicKey generates a fresh
 * server key pair, registers the client key and server private key under the client id, and
 * returns the encoded server public key.
 */
package com.valralio.ipc.inhouse.usecase.stub

import android.os.Build
import app.inhouse.InhouseRepository
import com.valralio.api.model.CallerInfo
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.data.response.OneStoreResult
import provider.DeviceProvider

class HandShakeUseCase(
    private val inHouseRepository: InhouseRepository,
    private val deviceProvider: DeviceProvider
) {

    /**
     * Returns "" if key generation or client key parsing yields null. In that case nothing is
     * stored through setCryptoTool, and invoke turns the empty string into failure "40003".
     */
    private fun createPublicKey(clientId: String, encodedPublicKeyOfClient: String): String {
        val tool = inHouseRepository.newRsaCrypto()

        val serverKeyPair = tool.generateKeyPair()
        val clientPublicKey = tool.getPublicKey(encodedPublicKeyOfClient)
        var encodedKey = ""
        if (serverKeyPair != null && clientPublicKey != null) {
            inHouseRepository.setCryptoTool(clientId, clientPublicKey, serverKeyPair.private)
            encodedKey = tool.getEncodedKey(serverKeyPair.public)!!
        }
        return encodedKey
    }

    private fun verifyReadPhoneStatePermission(): Boolean {
        val sdkVersion = Build.VERSION.SDK_INT
        // On Q and later the privileged permission alone passes. Without it, R and later need both
        // READ_PHONE_NUMBERS and READ_PHONE_STATE. Older versions, including Q without the
        // privileged permission, need only READ_PHONE_STATE.
        val result = if (sdkVersion >= Build.VERSION_CODES.Q && deviceProvider.hasPermission(
                "android.permission.READ_PRIVILEGED_PHONE_STATE"
            )
        ) {
            true
        } else if (sdkVersion >= Build.VERSION_CODES.R) {
            deviceProvider.hasPermission(android.Manifest.permission.READ_PHONE_NUMBERS)
                    && deviceProvider.hasPermission(android.Manifest.permission.READ_PHONE_STATE)
        } else {
            deviceProvider.hasPermission(android.Manifest.permission.READ_PHONE_STATE)
        }

        return result
    }

    operator fun invoke(
        uid: Int,
        specifier: String?,
        serviceKey: String,
        encodedPublicKey: String?,
        apiConfigData: ApiConfigData?,
        isSelfTest: Boolean = false
    ): OneStoreResult<String> {
        val clientId = inHouseRepository.makeClientKey(uid, specifier)

        if (verifyReadPhoneStatePermission().not()) {
            return OneStoreResult.Failure("40000", "")
        }

        if (inHouseRepository.checkClient(clientId, isSelfTest).not()) {
            return OneStoreResult.Failure("40002", "")
        }

        if (encodedPublicKey == null || apiConfigData == null) {
            return OneStoreResult.Failure("40002", "")
        }

        val packageName = apiConfigData.packageName
        val serviceName = apiConfigData.serviceName
        val callerInfo = CallerInfo(serviceName, packageName, 0)

        // Caller info is stored before the key exchange, so it stays recorded even when
        // createPublicKey fails and "40003" is returned.
        inHouseRepository.setCallerInfo(serviceKey, callerInfo)
        val localPublickey = createPublicKey(clientId, encodedPublicKey)
        if (localPublickey.isEmpty()) {
            return OneStoreResult.Failure("40003", "")
        }

        return OneStoreResult.Success<String>(data = localPublickey)
    }
}
