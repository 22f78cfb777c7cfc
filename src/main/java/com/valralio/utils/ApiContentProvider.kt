/*
 * Serves a small cross-process API through ContentProvider.call, while query, insert, update,
 * delete and getType all throw. Each supported method name builds a Bundle. Hardware identifiers
 * come from a shared DeviceIdentity, and SIM, ad id and subscription data come from Hilt entry
 * points. The ad id and UUID are XOR-masked with the caller's arg and then Base64-encoded. The
 * subscription lookup runs on the IO dispatcher while the binder thread blocks until the coroutine
 * or its exception handler completes a shared CompletableDeferred.
 */
package com.valralio.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import com.valralio.service.core.exceptions.iap.SubscriptionException
import com.valralio.utils.worker.RenewingTokenWorker
import component.AppComponent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import dagger.hilt.EntryPoints
import app.crypto3.Base64Util
import device.identity.DeviceIdentity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.experimental.xor
import log.Logger

class ApiContentProvider : ContentProvider() {
    companion object {
        const val TAG = "ApiContentProvider"
        const val KEY_DUMMY_GOOGLE_ADID = "dummy_google_adid"
        const val KEY_UUID = "uuid"

        /**
         * Shared by every instance of the provider and created on the first hardware-id call.
         */
        private val utilsForOneStory by lazy {
            DeviceIdentity()
        }
    }

    /**
     * Resolved lazily because the context exists only once the provider is attached; the !! throws
     * if this is read before then.
     */
    val entryPoint by lazy {
        EntryPoints.get(
            context!!.applicationContext,
            ContentProviderUtilitiesEntryPoint::class.java
        )
    }

    /**
     * Returning false reports that initialization did not succeed; nothing is prepared here, and
     * every dependency is fetched on demand inside call.
     */
    override fun onCreate(): Boolean {
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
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

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Unknown method names return null. For the ad id and UUID methods, arg is the XOR key; for
     * the subscription method, it is the caller's package name.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        when (method) {
            "getServiceSubscriptionStatus" -> {
                // A null arg becomes an empty package name.
                return getServiceSubscriptionStatus(arg ?: "")
            }

            "getNonResettableHardwareIds", "getNonResettableHardwareIdsV2" -> {
                return Bundle().apply {
                    // The calling package and arg are passed through unchanged, and the returned
                    // entries are copied into a fresh Bundle.
                    val bundle = utilsForOneStory.getNonResettableHardwareIds(context, callingPackage, arg)
                    putAll(bundle)
                }
            }

            "getDummyGoogleADID" -> {
                return Bundle().apply {
                    putString(
                        KEY_DUMMY_GOOGLE_ADID,
                        getDummyGoogleAdId(arg)
                    )
                }
            }

            "getSimSlotInfo" -> {
                val multiSimHandler = entryPoint.getMultiSimUseCase()
                return Bundle().apply {
                    // On a single-SIM device the Bundle comes back empty; with several SIMs it is
                    // also empty when the active SIM info is invalid.
                    if (multiSimHandler.isMultiSim()) {
                        val info = multiSimHandler.getActiveSimInfo()
                        if (!info.isInvalid()) {
                            putInt("sim_slot_index", info.index)
                            putString("sim_number_hash", info.mdnHash)
                        }
                        Logger.debug(TAG, "getSimSlotInfo -> ${this}")
                    }
                }
            }

            "getUUID" -> {
                return Bundle().apply {
                    // The UUID comes from the app-wide AppComponent rather than from this
                    // provider's own entry point.
                    val ciService = EntryPoints.get(
                        context!!.applicationContext,
                        AppComponent::class.java
                    )
                    putString(
                        KEY_UUID,
                        getUUID(
                            arg,
                            ciService.getSettingsProvider().getUuid()
                        )
                    )
                }
            }

            else -> {
                return null
            }
        }
    }

    private fun getDummyGoogleAdId(key: String?): String {
        val adInfo = entryPoint.getDummyAdIdUseCase()
        val adId = adInfo.fetchAdId()
        // A null ad id is masked as an empty string, which encodes an empty byte array.
        return getEncodingUUID(adId ?: "", key)
    }

    private fun getUUID(key: String?, uuid: String): String {
        return getEncodingUUID(uuid, key)
    }

    /**
     * Example: with a 3-byte key, a 5-byte input is XORed with key indices 0, 1, 2, 1, 2. A null
     * key throws on the !! below.
     */
    private fun getEncodingUUID(originalString: String, key: String?): String {
        Logger.debug(
            TAG,
            " originalString  length ${originalString.length} key length ${key?.length}"
        )
        // toByteArray uses UTF-8, so a multi-byte character takes several key positions.
        val original = originalString.toByteArray()
        val keyBytes = key!!.toByteArray()

        val originalCount = original.size
        val keyCount = keyBytes.size

        var keyOffset = 0
        val encoded = ByteArray(originalCount)
        // XOR with the key; after each full pass the key restarts at its second byte
        for (i in 0 until originalCount) {
            encoded[i] = (original[i] xor keyBytes[keyOffset])
            keyOffset = if (keyOffset >= keyCount - 1) 1 else keyOffset + 1
        }
        return Base64Util.encodeToString(encoded, false)
    }

    private fun getServiceSubscriptionStatus(callerPackageName: String): Bundle {
        // The first complete call wins. If the relogin check throws after the result is already
        // set, the handler's later complete is ignored.
        val deferred = CompletableDeferred<Pair<Int, Boolean>>()

        // A new scope is created for each call and is not retained.
        CoroutineScope(
            Dispatchers.IO.plus(
                createExceptionHandler(
                    deferred
                )
            )
        ).launch {
            val emoticonPlus =
                EntryPoints.get(context!!.applicationContext, ContentProviderUtilitiesEntryPoint::class.java)
            // A null subscription flag counts as not subscribed.
            deferred.complete(emoticonPlus.getServiceSubscriptionStatusUseCase().fetchEmoticonPlus().let { it.first to (it.second == true) })

            // This runs after the deferred is completed, so the returned Bundle does not wait for
            // the relogin check.
            if(emoticonPlus.getCheckTokenRenewalUseCase().isReloginRequired()){
                RenewingTokenWorker.start(context!!)
            }


        }

        // Blocks the calling binder thread until the deferred completes.
        return runBlocking {
            val result = deferred.await()

            Bundle().apply {
                putInt("responseCode", result.first)
                // Only response code 0 carries isSubscribed; any other code carries a loginIntent
                // instead.
                if(result.first == 0) {
                    putBoolean("isSubscribed", result.second)
                } else {
                    val intent = Intent("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN")
                    intent.setPackage("com.skt.skaf.OA00018282")
                    // runBlocking executes on the calling thread, so getCallingUid still reports
                    // the IPC caller here.
                    intent.putExtra("callingUid", Binder.getCallingUid())
                    intent.putExtra("package_name", callerPackageName)
                    intent.putExtra("is_ogq_login", true)
                    putParcelable("loginIntent", intent)
                }
            }
        }
    }

    /**
     * Turns an uncaught failure in the launched coroutine into a result pair, so await still
     * returns when the lookup throws.
     */
    private fun createExceptionHandler(deferred: CompletableDeferred<Pair<Int, Boolean>>) =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                val tag = "getServiceSubscriptionStatus()"
                Logger.error(TAG, tag, exception)

                // A SubscriptionException keeps its own code; any other exception maps to 6, and
                // both cases report not subscribed.
                val errorCode = when (exception) {
                    is SubscriptionException -> exception.code
                    else -> 6
                }

                deferred.complete(Pair(errorCode, false))
            }
        }
}
