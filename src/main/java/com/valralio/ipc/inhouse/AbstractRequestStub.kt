/*
 * Serves a binder handshake: the caller's uid and specifier form a client id, which must pass a
 * permission check and the subclass's isAllowed rule. The caller then supplies a service key,
 * config data and its encoded public key. The stub generates a fresh RSA key pair, stores a crypto
 * tool pairing the caller's key with the new private key, registers the service key with the
 * service manager and returns its own encoded public key. getCryptoTool serves the stored tool
 * later, and release clears the context and the container.
 */
package com.valralio.ipc.inhouse

import android.content.Context
import android.os.Binder
import android.os.RemoteException
import log.Logger
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.common.ResultHandShake
import com.valralio.ipc.common.crypto.AsymmetryCryptoInterface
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

abstract class AbstractRequestStub(
  context: Context?
) : RequestBinder.Stub(), RequestStubInterface {
    protected var mContext: Context?
    private val mClientContainer = ClientContainer()
    val mRequestBinderWorker = RequestBinderOscWorker()

    init {
        mContext = context
    }

    protected abstract fun isAllowed(clientId: String?): Boolean

    /*--------------------------------------------------------------------------------
     내부 private 메소드
     --------------------------------------------------------------------------------*/
    private fun initServiceApiManager(serviceKey: String, apiConfigData: ApiConfigData) {
        mClientContainer.add(serviceKey)
        DependenciesOSS.serviceManager
          .register(serviceKey, apiConfigData.packageName, apiConfigData.serviceName)
    }

    private fun setCryptoTool(clientId: String, publicKey: PublicKey, privateKey: PrivateKey) {
        // If no record exists under the id, the new tool is discarded and getCryptoTool falls back
        // to the pass-through tool.
        val client = mClientContainer[clientId]
        if (client != null) {
            client.cryptoTool = AsymmetryCryptoTool(
                    AsymmetryCryptoKey(publicKey, privateKey),
                    RSACrypto.make())
        }
    }

    override fun getCryptoTool(clientId: String): CryptoToolInterface {
        // Both the record and its tool must be present; otherwise the caller gets a pass-through
        // tool that leaves text unchanged.
        return if (mClientContainer[clientId] != null
                && mClientContainer[clientId]?.cryptoTool != null) {
            mClientContainer[clientId]!!.cryptoTool!!
        } else {
            PassThroughCryptoTool()
        }
    }

    override fun release() {
        mContext = null
        // Service keys are read before the container is cleared, since release empties the key
        // set.
        removeServiceApiManager(mClientContainer.serviceKeys)
        mClientContainer.release()
    }

    private fun removeServiceApiManager(serviceKeys: MutableIterator<String>) {
    }

    /*--------------------------------------------------------------------------------
    Call RPC 처리
     --------------------------------------------------------------------------------*/
    // R E Q U E S T   H A N D
    @Synchronized
    @Throws(RemoteException::class)
    override fun requestHandShake(
      specifier: String?,
      serviceKey: String?,
      callback: ResultHandShake?,
      encodedPublicKey: String?,
      apiConfigData: ApiConfigData?
    ) {
        // 핸드 셰이킹

        // 1. 유저의 Unique 한 id 를 생성합니다. (uid + specifier)
        val clientId = ClientContainer.getClientId(Binder.getCallingUid(), specifier)

        // Checks run in order and stop at the first failure: permission, then isAllowed on the
        // client id, then the presence of serviceKey and apiConfigData.
        if (!PermissionChecker.isPermissionGranted(mContext)) { // 1. 접근 권한 확인
            callback?.onNotPermissionGranted()
        } else if (!isAllowed(clientId)) { // 2. 접근 리스트 확인
            callback?.onNotAllowed()
        } else {
            // 3. 핸드 셰이킹(무결성 확인 데이터 송수신)
            if (serviceKey == null || apiConfigData == null) {
                callback?.onNotAllowed()
                Logger.d("inhouse requestHandShake $serviceKey, $apiConfigData")
            } else {
                val asymmetryCryptoInterface: AsymmetryCryptoInterface = RSACrypto.make()
                val keyPair = asymmetryCryptoInterface.generateKeyPair()
                val publicKey = asymmetryCryptoInterface.getPublicKey(encodedPublicKey)
                // A null key pair or an undecodable caller key ends with onNotAllowed and leaves
                // the container unchanged.
                if (keyPair == null || publicKey == null) {
                    callback?.onNotAllowed()
                    Logger.d("inhouse requestHandShake $keyPair, $publicKey")
                } else {
                    setCryptoTool(clientId, publicKey, keyPair.private)
                    // The caller-supplied service key, not the client id, is added to the
                    // container and registered.
                    initServiceApiManager(serviceKey, apiConfigData)
                    callback?.onCompleted(asymmetryCryptoInterface.getEncodedKey(keyPair.public))
                }
            }
        }
    }

    override val clientContainer: ClientContainer
        get() = mClientContainer

}
