/*
 * Handles reward-point requests that other apps send through ContentProvider.call, with
 * "rewardPoint" as the only method served. The JSON arg is parsed into a RewardInfo on an IO
 * coroutine and checked for completed and then enablePostback. The reward is then requested
 * through the RewardService entry point, and every outcome is logged with
 * FirebaseManager.logRewardPoint. Errors thrown inside the coroutine go to the local exception
 * handler. Errors from the reward request itself are caught and logged inside the coroutine. The
 * binder call returns null at once, so the caller never gets a result back.
 */
package com.calbenor.service.ui.advertisement

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.iaa.AdTaskJoinError
import com.valralio.service.data.request.admax.RewardInfo
import dagger.hilt.EntryPoints
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import reward.RewardService
import app.util.CommonUtil

class OneAdMaxContentProvider : ContentProvider() {
    // OneAdMax 플랫폼에서 RewardPoint를 카운팅하기 위해 노출된 Provider Interface
    // 카운트 되기위한 기준은 플랫폼에서 호출되는 completed 값이 True,enablePostback이
    // True일 경우 Counting 이 되고,  그 이외에는 NotEventTarget 가 발생하고 완료되지않았을때는 NotComplete가 발생함
    private fun rewardPoint(extras : String?) : Bundle? {
        // Read here, before the coroutine starts, because callingPackage belongs to the request
        // being served on the current thread. The IO thread later uses this captured value.
        val bindingCaller = callingPackage
        // 코루틴 정의
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),CoroutineExceptionHandler{
            override fun handleException(contex : CoroutineContext, exeption : Throwable){
               if(exeption is AdTaskJoinError.NotEventTarget){
                   val rewardInfo = exeption.rewardInfo
                   val caller = callingPackage ?: rewardInfo.callerPackageName?: "unknown"
                   FirebaseManager.logRewardPoint(
                       appKey = rewardInfo.appKey,
                       adType = rewardInfo.adType.name,
                       callerPackage = caller,
                       result = "Failed",
                       placementkey = rewardInfo.placementId,
                       enablepostback = rewardInfo.enablePostback,
                       bidId = rewardInfo.bidId
                   )
               }
               else if(exeption is AdTaskJoinError.NotComplete){
                   val rewardInfo = exeption.rewardInfo
                   val caller = callingPackage ?: rewardInfo.callerPackageName ?: "unknown"
                   FirebaseManager.logRewardPoint(
                       appKey = rewardInfo.appKey,
                       adType = rewardInfo.adType.name,
                       callerPackage = caller,
                       result = "Canceled",
                       placementkey = rewardInfo.placementId,
                       enablepostback = rewardInfo.enablePostback,
                       bidId = rewardInfo.bidId
                   )
               }
               else{
                   FirebaseManager.logRewardPoint(
                       appKey = "unknown",
                       adType = "unknown",
                       callerPackage = callingPackage ?: "unknown",
                       result = "Failed",
                       placementkey = "unknown",
                       enablepostback = false,
                       errorMessage = exeption.message,
                       bidId = "unknown"
                   )
               }
            }
        }

        // A new scope is created on each call and is not tied to the provider, so the work keeps
        // running after call() has returned.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            // If the provider has no context, the coroutine ends silently and nothing is logged.
            val context = context ?: return@launch
            val appContext = context.applicationContext ?: return@launch

            // The application context is passed because EntryPoints resolves the interface from
            // the Hilt component held by the application.
            val rewardService = EntryPoints.get(
                appContext,
                RewardService::class.java
            )
            Logger.log("rewardPoint", extras.toString())

            val rewardInfo = Gson().fromJson(extras, RewardInfo::class.java)
            if (rewardInfo.isEmpty()) {
                throw JsonParseException("Parsing Error")
            }

            val callerPackage = bindingCaller ?: "unknown"

            // completed is checked before enablePostback. A payload with both false is therefore
            // logged as "Canceled", never "Failed".
            if(!rewardInfo.completed){
                throw AdTaskJoinError.NotComplete("completed false", rewardInfo)
            }
            if(!rewardInfo.enablePostback){
                throw AdTaskJoinError.NotEventTarget("enablePostback false", rewardInfo)
            }

            // When no caller package was captured, this gets "unknown" as the package name.
            val iapApiVersion = CommonUtil.getIapApiVersion(context, callerPackage)

            val callerInfo = CallerInfo(
                callerServiceName = "OneStore-InApp",
                callerPackageName = callerPackage,
                inAppVersionCode = iapApiVersion
            )
            // The reward request's failures are caught here rather than by the handler, so they
            // are logged with the real appKey, placementId and bidId instead of "unknown".
            runCatching {
                rewardService.getRewardApi().requestReward(
                    callerInfo = callerInfo,
                    bidId = rewardInfo.bidId
                )
            }.onSuccess {
                FirebaseManager.logRewardPoint(
                    appKey = rewardInfo.appKey,
                    adType = rewardInfo.adType.name,
                    callerPackage = callerPackage,
                    result = "OK",
                    placementkey = rewardInfo.placementId,
                    enablepostback = rewardInfo.enablePostback,
                    bidId = rewardInfo.bidId
                )
            }.onFailure { t ->
                Logger.log("OneAdMaxContentProvider", "rewardPoint onFailure: $t")
                FirebaseManager.logRewardPoint(
                    appKey = rewardInfo.appKey,
                    adType = rewardInfo.adType.name,
                    callerPackage = callerPackage,
                    result = "Failed",
                    placementkey = rewardInfo.placementId,
                    enablepostback = rewardInfo.enablePostback,
                    errorMessage = t.message,
                    bidId = rewardInfo.bidId
                )
            }
        }
        // Always null: the work above is asynchronous and its result is only logged.
        return null
    }

    /**
     * Only arg carries the JSON; extras is ignored. Any method other than "rewardPoint" returns
     * null without doing anything.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val result = when(method){
            "rewardPoint" -> rewardPoint(arg)
            else -> null
        }
        return result
    }

    override fun onCreate(): Boolean {
        return false
    }

    /**
     * The query, getType, insert, delete and update methods all throw, so call() is the only
     * working entry point.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    companion object
}
