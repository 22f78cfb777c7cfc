/*
 * Runs the key handshake for a calling client: invoke builds a client key from uid and specifier,
 * checks phone-state permission and the client, records the caller, then createPublicKey swaps RSA
 * public keys. Everything learned about the client is stored in the injected ClientSessionManager
 * under that client key.
 */
package com.valralio.ipc.iap.usecase.stub

import android.Manifest
import android.os.Build
import client.ClientSessionManager
import com.valralio.api.model.CallerInfo
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.data.response.OneStoreResult
import provider.DeviceProvider
import javax.inject.Inject

class HandShakeUseCase @Inject constructor(
    private val inAppRepository: ClientSessionManager,
    private val deviceProvider: DeviceProvider
) {
    private fun createPublicKey(
        clientId: String,
        encodedPublicKey: String,
        apiConfigData: ApiConfigData
    ): String {
        val rsaCrypto = inAppRepository.createRsaCrypto()
        val keyPair = rsaCrypto.generateKeyPair()

        val publicKey = rsaCrypto.getPublicKey(encodedPublicKey)

        // Both the fresh key pair and the client's decoded public key are required; if either is
        // null, nothing is installed and the empty string makes invoke answer 40003.
        val returnString: String = if (keyPair != null && publicKey != null) {
            inAppRepository.installAsymmetricCrypto(
                clientId,
                publicKey,
                keyPair.private,
                apiConfigData.packageName,
                apiConfigData.serviceName
            )
            rsaCrypto.getEncodedKey(keyPair.public)!!
        } else {
            ""
        }

        return returnString
    }

    private fun verifyReadPhoneStatePermission(): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up, the privileged permission alone is enough; without it, the nested
            // return leaves the method at once.
            if (deviceProvider.hasPermission("android.permission.READ_PRIVILEGED_PHONE_STATE")) {
                true
            } else {
                // On API 30 and up, both READ_PHONE_NUMBERS and READ_PHONE_STATE are needed, so a
                // device on API 30 holding only READ_PHONE_STATE gets false.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    when {
                        !deviceProvider.hasPermission(Manifest.permission.READ_PHONE_NUMBERS) -> false
                        !deviceProvider.hasPermission(Manifest.permission.READ_PHONE_STATE) -> false
                        else -> true // 여기까지 통과하면 Phone State Permission 있음
                    }
                } else {
                    deviceProvider.hasPermission(Manifest.permission.READ_PHONE_STATE)
                }
            }
        } else {
            deviceProvider.hasPermission(Manifest.permission.READ_PHONE_STATE)
        }

        return permission
    }

    operator fun invoke(
        uid: Int,
        specifier: String?,
        encodedPublicKey: String?,
        apiConfigData: ApiConfigData?,
        isSelfTest: Boolean = false
    ): OneStoreResult<String> {
        val clientKey = inAppRepository.makeClientKey(uid, specifier)

        // Permission is checked before the client, so a caller failing both checks gets 40000, not
        // 40002.
        if (verifyReadPhoneStatePermission() == false) {
            return OneStoreResult.Failure("40000", "")
        }

        if (inAppRepository.verifyClient(clientKey, isSelfTest) == false) {
            return OneStoreResult.Failure("40002", "")
        } else if (encodedPublicKey != null && apiConfigData != null) {
            // The caller info is stored before any keys are made, so it stays set even when the
            // handshake then fails with 40003.
            inAppRepository.setCallerInfo2(
                clientKey,
                CallerInfo(apiConfigData.serviceName, apiConfigData.packageName)
            )

            val encodeKey = createPublicKey(clientKey, encodedPublicKey, apiConfigData)

            if (encodeKey.isEmpty()) {
                return OneStoreResult.Failure("40003", "")
            } else {
                return OneStoreResult.Success(encodeKey)
            }
        } else {
            return OneStoreResult.Failure("40002", "")
        }
    }
}
