/*
 * Shares one token-login flow per package and service name, so callers with the same key get the
 * same connectable stream, and for a while after success they get a stream that yields the stored
 * result. The login chain checks the stored login info and permissions, requests a nonce, updates
 * the request info for multiple SIMs and runs the token login. It then stores the success state
 * and schedules its removal. Errors and removeSavedLoginInfo drop the entry. Nothing runs until a
 * caller calls connect on the returned stream.
 */
package com.valralio.member.data.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.member.common.MemberProcState
import com.valralio.member.data.dto.MemberDataRepository
import com.skt.skaf.OA00018282.R
import d8.NonceCipher
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.schedulers.Schedulers
import com.valralio.utils.OssLog
import java.util.LinkedHashMap

object DupLoginManager {
    private const val TAG = "DupLoginManager"

    /**
     * Ten seconds (10 * 1000 ms) is how long a successful result stays reusable before the handler
     * evicts it.
     */
    private const val LOGIN_KEEP_TIME = 10 * 1000L

    /**
     * Cache key, where requests with equal package and service names share one entry through data
     * class equality.
     */
    private data class ApiConfig(val packageName: String, val serviceName: String)

    /**
     * loginResult stays null until the login stream emits, and getTokenLoginObservable checks it
     * to pick a stream.
     */
    private data class ObItem(
        val tokenLoginOb: ConnectableObservable<MemberProcState?>,
        val resultOb: ConnectableObservable<MemberProcState?>,
        var loginResult: MemberProcState? = null
    )

    /**
     * Written from io-thread callbacks and from the main-looper handler.
     */
    private val resultList = LinkedHashMap<ApiConfig, ObItem>()

    // Drops a cached login result once its keep time has passed
    private val loginTimeHandler = Handler(Looper.getMainLooper()) { msg ->
        OssLog.c(TAG, "loginTimeHandler obj : ${msg.obj}")
        (msg.obj as? ApiConfig)?.let { key ->
            resultList.remove(key)
        }
        return@Handler true
    }

    /**
     * Both failures throw inside fromCallable, so they reach the subscriber as errors and trigger
     * doOnError.
     */
    private fun checkBeforeTokenLogin(context: Context) {
        OssLog.c(TAG, "checkBeforeTokenLogin")
        OneStoreAccountManager.getLastLoginInfo((context)).let {
            if (it.isEmpty()) {
                throw Exception("checkBeforeTokenLogin :: loginInfo is Empty")
            }
        }
        val permissions = PermissionManager.checkPermission(context)
        OssLog.c(TAG, "checkBeforeTokenLogin deniedPermissions : ${permissions.permissions.size > 0}")
        if (permissions.permissions.size > 0) {
            throw Exception("checkBeforeTokenLogin :: denied Permissions [${permissions.permissions}]")
        }
    }

    private fun makeResultOb(apiConfig: ApiConfig): ConnectableObservable<MemberProcState?> {
        // Reads the entry when subscribed, not when built, so it sees whatever the login stream
        // stored.
        return Observable.fromCallable<MemberProcState?> {
            OssLog.c(TAG, "resultOb start : $apiConfig")
            val result = resultList[apiConfig]
            OssLog.c(TAG, "resultOb result: $result")
            return@fromCallable result?.loginResult
        }
            .subscribeOn(Schedulers.io())
            .publish()
    }

    private fun makeTokenLoginOb(
        context: Context,
        memberDataRepository: MemberDataRepository,
        apiConfig: ApiConfig
    ): ConnectableObservable<MemberProcState?> {
        return Observable.fromCallable {
            checkBeforeTokenLogin(context)
        }
            .concatMap {
                OssLog.c(TAG, "tokenLoginOb getNonce")
                return@concatMap NonceCipher.d()
                    .invoke(context, memberDataRepository.requestInfo, false)
            }
            .map {
                OssLog.c(TAG, "tokenLoginOb getNonce result : $it")
                // This map emits Unit, and the next concatMap ignores it.
                memberDataRepository.nonceResult = it
            }
            .concatMap {
                OssLog.c(TAG, "gtokenLoginOb getNonce checkMultiSim")
                // requestInfo is replaced before tokenLogin, so both the login and the success
                // state use the updated value.
                memberDataRepository.requestInfo = MultiSimManager.checkMultiSim(context, memberDataRepository.requestInfo)

                // checkBeforeTokenLogin has already rejected empty login info.
                val loginInfo = OneStoreAccountManager.getLastLoginInfo(context)

                return@concatMap LoginManager.tokenLogin(context, memberDataRepository, loginInfo.loginToken)
            }
            .map<MemberProcState?> {
                OssLog.c(TAG, "tokenLoginOb tokenLogin result : $it")
                MemberProcState.OnLoginSuccess(101, it, memberDataRepository.requestInfo, R.string.firebase_param_logintype_token)
            }
            .doOnError {
                OssLog.c(TAG, "tokenLoginOb doOnError")
                // Dropping the entry makes the next request build fresh streams instead of reusing
                // the failed one.
                resultList.remove(apiConfig)
            }
            .doOnNext {
                OssLog.c(TAG, "tokenLoginOb doOnNext")
                // If the entry was already removed, the result is not stored, but the removal
                // message is still scheduled.
                resultList[apiConfig]?.apply {
                    loginResult = it

                }
                // The message carries the key, so the handler removes only that entry after the
                // keep time.
                loginTimeHandler.sendMessageDelayed(loginTimeHandler.obtainMessage(0, apiConfig), LOGIN_KEEP_TIME)
            }
            .subscribeOn(Schedulers.io())
            .publish()
    }

    fun getTokenLoginObservable(
        context: Context,
        memberDataRepository: MemberDataRepository
    ): ConnectableObservable<MemberProcState?> {
        with(memberDataRepository) {
            val key = ApiConfig(apiConfigData.packageName, apiConfigData.serviceName)
            // On the first request for a key, both streams are built and stored, and later calls
            // reuse this ObItem until it is removed.
            val ob = resultList[key] ?: (ObItem(
                tokenLoginOb = makeTokenLoginOb(context, memberDataRepository, key),
                resultOb= makeResultOb(key)
            ).apply {
                resultList[key] = this
            })
            OssLog.c(TAG, "getObservable loginResult: ${ob.loginResult != null}")
            // For example, the first call gets tokenLoginOb, a call 5 s after success gets
            // resultOb, and after 10 s a new login stream is built.
            return if (ob.loginResult != null) ob.resultOb else ob.tokenLoginOb
        }
    }

    fun removeSavedLoginInfo(packageName: String, serviceName: String) {
        val key = ApiConfig(packageName, serviceName)
        OssLog.c(TAG, "removeSavedLoginInfo apiConfig : $key")
        // Does nothing when the key is absent.
        resultList.remove(key)
    }
}
