/*
 * Answers a bound client's IAP binder calls by reading the caller's uid from Binder and passing
 * it, with the client's arguments, to an injected use case. makeIntent and requestHandShake act on
 * the use case result at once. requestCommand runs the command on the IO dispatcher, blocks the
 * binder thread until it ends, then replies through the client's ResultIap callback. There, a
 * Failure, a ServerError or a thrown exception all become onError with a code and message.
 */
package com.valralio.ipc.iap

import android.annotation.SuppressLint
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
import log.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * IAP 클라이언트 요청을 처리
 */
@SuppressLint("LongLogTag")
class IapRequestStub @Inject constructor(
    private val handShakeUseCase: HandShakeUseCase,
    private val requestStubUseCase: RequestStubUseCase,
    private val makeIntentUseCase: MakeIntentUseCase,
    private val commandUseCase: CommandUseCase,
) : RequestBinder.Stub() {
    private var selfTestMode: Boolean = false

    @Deprecated("")
    override fun getUniqueId(specifier: String?): String? {
        // getCallingUid reports the client only while this incoming transaction is being handled,
        // so the uid is read first, on the binder thread.
        val uid = Binder.getCallingUid()
        return requestStubUseCase.generatedUniqueRequestId(uid, specifier, selfTestMode)
    }

    override fun makeIntent(specifier: String?, callback: ResultIap?, type: String?): Intent? {
        val uid = Binder.getCallingUid()
        val result = makeIntentUseCase(uid, specifier, callback, type, selfTestMode)
        Logger.d(TAG, "makeIntent() result: $result")
        // Any result other than Success gives the client null, and the reason appears only in the
        // log line above.
        return (result as? OneStoreResult.Success)?.data
    }

    override fun requestCommand(specifier: String?, callback: ResultIap?, identifier: String?, param: String?) {
        val log = "requestCommand()+$specifier   $identifier   $param"
        // Read before the coroutine starts, because on an IO thread getCallingUid would no longer
        // identify the client.
        val uid = Binder.getCallingUid()
        Logger.d(TAG, log)

        // A null callback only logs, and a RemoteException from a client that has gone away is
        // logged instead of escaping the binder call.
        fun sendFailCallback(code: Int, message: String?) {
            try {
                if (callback != null) {
                    Logger.e(TAG, "$log onFail $code, $message")
                    callback.onError(identifier, code, message)
                } else {
                    Logger.e(TAG, "$log.sendFailCallback - callback is null")
                }
            } catch (e: RemoteException) {
                Logger.e(TAG, "$log -> RemoteException $e")
            }
        }

        // An IPCException keeps its own code and message, and any other throwable is reported as
        // code -1.
        CoroutineExceptionHandler { _, throwable ->
            when (throwable) {
                is IPCException -> sendFailCallback(throwable.code, throwable.msg)
                else -> sendFailCallback(-1, throwable.message)
            }
        }.also { exceptionHandler ->
            // Blocks the binder thread until the command has completed; launched as a root coroutine, so that
            // what it throws reaches the handler (runBlocking itself would rethrow it)
            runBlocking { CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val result = commandUseCase(uid, specifier, identifier, param)
                // Failure codes are strings parsed with toInt, so a code of "123" is sent as 123,
                // while a ServerError is always sent as -1.
                when (result) {
                    is OneStoreResult.Success -> callback?.onResponse(result.data)
                    is OneStoreResult.Failure -> sendFailCallback(result.code.toInt(), result.message)
                    is OneStoreResult.ServerError -> sendFailCallback(-1, result.exception.message)
                }
            }.join() }
        }
    }

    override fun requestHandShake(specifier: String?, callback: ResultHandShake?, encodedPublicKey: String?, apiConfigData: ApiConfigData?) {
        val uid = Binder.getCallingUid()
        val result = handShakeUseCase(uid, specifier, encodedPublicKey, apiConfigData, selfTestMode)
        Logger.d(TAG, "requestHandShake() result: $result")

        // Only a Success reaches onCompleted. A Failure whose code is "40000" calls
        // onNotPermissionGranted, and every other Failure or result calls onNotAllowed.
        if (result is OneStoreResult.Success) {
            callback?.onCompleted(result.data)
        } else if (result is OneStoreResult.Failure) {
            if (result.code == "40000") {
                callback?.onNotPermissionGranted()
            } else {
                callback?.onNotAllowed()
            }
        } else {
            callback?.onNotAllowed()
        }
    }

    /**
     * Called by IapService.onDestroy, and the cleanup itself is left to the request use case.
     */
    fun release() {
        requestStubUseCase.release()
    }

    companion object {
        private const val TAG = "IapRequestStub"
        private const val TYPE_QUERY = "command"
        private const val TYPE_PAY = "pay"
    }
}
