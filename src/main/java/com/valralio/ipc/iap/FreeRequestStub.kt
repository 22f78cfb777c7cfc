package com.valralio.ipc.iap

import android.content.Intent
import android.os.Binder
import android.os.RemoteException
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.common.ResultHandShake
import com.valralio.ipc.iap.error.IPCException
import com.valralio.ipc.iap.usecase.iap.CommandUseCase
import com.valralio.ipc.iap.usecase.iap.MakeIntentUseCase
import com.valralio.ipc.iap.usecase.stub.HandShakeUseCase
import com.valralio.ipc.iap.usecase.stub.RequestStubUseCase
import com.valralio.service.data.response.OneStoreResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger

internal class FreeRequestStub @Inject constructor(
    private val handShakeUseCase: HandShakeUseCase,
    private val requestStubUseCase: RequestStubUseCase,
    private val makeIntentUseCase: MakeIntentUseCase,
    private val commandUseCase: CommandUseCase
) : RequestBinder.Stub() {

    /**test 용 인자 값*/
    private val selfTestMode: Boolean = true

    companion object {
        private const val TYPE_PAY: String = "pay"
        private const val TYPE_QUERY: String = "command"
        private val TAG = "IapRequestStub"
    }

    @Deprecated("")
    @Throws(RemoteException::class)
    override fun getUniqueId(specifier: String?): String? =
        requestStubUseCase.generatedUniqueRequestId(Binder.getCallingUid(), specifier, selfTestMode)

    override fun makeIntent(specifier: String?, callback: ResultIap?, type: String?): Intent? {
        val result = makeIntentUseCase.invoke(Binder.getCallingUid(), specifier, callback, type, selfTestMode)
        Logger.debug(TAG, "makeIntent() result: $result")
        return if (result is OneStoreResult.Success<*>) result.data as Intent else null
    }

    fun release() {
        requestStubUseCase.release()
    }

    override fun requestCommand(specifier: String?, callback: ResultIap?, identifier: String?, param: String?) {
        val logMessage = "requestCommand()+$specifier   $identifier   $param"
        Logger.debug(TAG, logMessage)

        val uid = Binder.getCallingUid()
        val sendFailCallback = { responseCode: Int, errorString: String? ->
            try {
                if (callback != null) {
                    Logger.warn(TAG, "$logMessage onFail $responseCode, $errorString")
                    callback.onError(identifier, responseCode, errorString)
                } else {
                    Logger.warn(TAG, "$logMessage.sendFailCallback - callback is null")
                }
            } catch (e: RemoteException) {
                Logger.warn(TAG, "$logMessage -> RemoteException $e")
            }
        }

        val handler = CoroutineExceptionHandler { _, throwable ->
            when (throwable) {
                is IPCException.InternalException -> sendFailCallback(throwable.code, throwable.msg)
                else -> sendFailCallback(-1, throwable.message)
            }
        }

        CoroutineScope(Dispatchers.IO.plus(handler)).launch {
            when (val response =
                commandUseCase.invoke(uid, specifier, identifier, param)) {
                is OneStoreResult.ServerError -> sendFailCallback(
                    -1, response.exception.message)

                is OneStoreResult.Success<*> -> callback?.onResponse(response.data as String)

                is OneStoreResult.Failure -> sendFailCallback(response.code.toInt(), response.message)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun requestHandShake(
        specifier: String?,
        callback: ResultHandShake?,
        encodedPublicKey: String?,
        apiConfigData: ApiConfigData?
    ) {
        val result = handShakeUseCase.invoke(Binder.getCallingUid(), specifier, encodedPublicKey, apiConfigData, selfTestMode)
        Logger.debug(TAG, "requestHandShake() result: $result")
        if (result is OneStoreResult.Success<*>) {
            callback?.onCompleted(result.data as String)
        } else if (result is OneStoreResult.Failure) {
            if ("40000" == result.code) {
                callback?.onNotPermissionGranted()
            } else {
                callback?.onNotAllowed()
            }
        } else {
            callback?.onNotAllowed()
        }
    }
}
