/*
 * Serves a binder handshake. Each call derives a client id from the calling uid and specifier,
 * then checks a permission and the subclass's isAllowed rule. It then exchanges public keys: the
 * stub makes a fresh RSA key pair and stores, for that client, a crypto tool built from the
 * client's public key and the new private key. It records the client id as a service key,
 * registers it with the service manager and returns its own encoded public key. getCryptoTool
 * later hands out that stored tool, falling back to a pass-through one.
 */
package com.valralio.ipc.iap

import android.content.Context
import android.os.Binder
import android.os.RemoteException
import log.Logger
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.common.ResultHandShake
import com.valralio.ipc.common.crypto.AsymmetryCryptoKey
import com.valralio.ipc.common.crypto.AsymmetryCryptoTool
import com.valralio.ipc.common.crypto.CryptoToolInterface
import com.valralio.ipc.common.crypto.RSACrypto
import com.valralio.ipc.frame.ClientContainer
import com.valralio.ipc.frame.RequestStubInterface
import com.valralio.service.di.DependenciesOSS
import java.security.PrivateKey
import java.security.PublicKey
import q8.PermissionChecker

abstract class AbstractRequestStub protected constructor(context: Context?) : RequestBinder.Stub(), RequestStubInterface {
    protected var mContext: Context?
    private val mClientContainer: ClientContainer = ClientContainer()

    init {
        mContext = context
    }

    protected abstract fun isAllowed(clientId: String): Boolean

    /*--------------------------------------------------------------------------------
     내부 private 메소드
     --------------------------------------------------------------------------------*/
    private fun initServiceApiManager(serviceKey: String, apiConfigData: ApiConfigData) {
        mClientContainer.add(serviceKey)
        DependenciesOSS.serviceManager.register(serviceKey, apiConfigData.packageName, apiConfigData.serviceName)
    }

    private fun setCryptoTool(clientId: String, publicKey: PublicKey, privateKey: PrivateKey) {
        // Only updates an existing record; if no client is stored under the id, nothing is kept,
        // and getCryptoTool keeps returning the pass-through tool.
        mClientContainer[clientId]?.cryptoTool = AsymmetryCryptoTool(
                AsymmetryCryptoKey(publicKey, privateKey), RSACrypto.make())
    }

    override fun getCryptoTool(clientId: String): CryptoToolInterface {
        return mClientContainer[clientId]?.cryptoTool ?: PassThroughCryptoTool()
    }

    override fun release() {
        mContext = null
        mClientContainer.release()
    }

    /**
     * Synchronized so concurrent binder calls cannot interleave key creation and container
     * updates.
     */
    @Synchronized
    @Throws(RemoteException::class)
    override fun requestHandShake(specifier: String?, callback: ResultHandShake?, encodedPublicKey: String?, apiConfigData: ApiConfigData?) {
        val clientId = ClientContainer.getClientId(Binder.getCallingUid(), specifier)
        if (!PermissionChecker.isPermissionGranted(mContext)) {
            callback?.onNotPermissionGranted()
        } else if (!isAllowed(clientId)) {
            callback?.onNotAllowed()
        } else if (encodedPublicKey == null || apiConfigData == null) {
            callback?.onNotAllowed()
            Logger.d("iap requestHandShake $encodedPublicKey, $apiConfigData")
        } else {
            val asymmetryCryptoInterface = RSACrypto.make()
            val keyPair = asymmetryCryptoInterface.generateKeyPair()
            val publicKey = asymmetryCryptoInterface.getPublicKey(encodedPublicKey)
            // Either key generation or decoding of the caller's key may yield null; both cases
            // answer onNotAllowed and leave the container unchanged.
            if (keyPair == null || publicKey == null) {
                callback?.onNotAllowed()
                Logger.d("iap requestHandShake " + keyPair.toString() + ", " + publicKey.toString())
            } else {
                setCryptoTool(clientId, publicKey, keyPair.private)
                // Here the client id itself serves as the service key.
                initServiceApiManager(clientId, apiConfigData)
                callback?.onCompleted(asymmetryCryptoInterface.getEncodedKey(keyPair.public))
            }
        }
    }

    override val clientContainer: ClientContainer
        get() = mClientContainer

}
