/*
 * Builds lists of allowed signature hash strings for the package names that the device provider
 * returns for a mode. The hashes come from a server use case and from a JSON-array cache in shared
 * preferences keyed by package name. getAllowedHashes goes to the server whenever the device is
 * online and falls back to the cache only offline, while getCachedHashes reads the cache first. A
 * cache miss triggers a fetch whose result, even if empty, is written back. Lists from all package
 * names are concatenated in order, and duplicates are kept.
 */
package app.signature

import android.content.Context
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.common.SignedHashResponseData
import app.usecase.SignedHashUseCase
import provider.DeviceProvider
import provider.SettingsProvider
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import log.Logger
import billing.BuildFlags
import org.json.JSONArray
import org.json.JSONException

class HashListProvider(
    private val context: Context,
    private val getAppSignatureUseCase: SignedHashUseCase,
    private val settingsProvider: SettingsProvider,
    private val deviceProvider: DeviceProvider
) : auth.HashListProvider {

    /**
     * This is the caller identity sent with every server request.
     */
    val callerInfo = CallerInfo("OneStore-OSS", context.packageName, 0)

    private val prefsName = "onestore.hashlist"

    private fun loadHashes(packageName: String?): List<String> {
        // An empty cached list counts as a miss, so a package whose last fetch returned nothing is
        // fetched again on every call.
        var hashList = readFromPreferenceForCache(context, packageName)
        if (hashList.isEmpty()) {
            hashList = fetchHashes(packageName)
            writeToPreferenceForCache(context, packageName, hashList)
        }
        return hashList
    }

    private fun fetchHashes(packageName: String?): List<String> {
        // suspend 인 use case 를 IO dispatcher 에서 최대 3초 동안 기다리고, 실패하면 빈 목록을 쓴다
        val results = runBlocking(IO) {
            // runBlocking holds the calling thread until this finishes. A null packageName fails
            // at !! and, like the timeout, is absorbed by runCatching.
            runCatching {
                withTimeout(3000L) { getAppSignatureUseCase(callerInfo, listOf(packageName!!)).filterIsInstance<SignedHashResponseData>() }
            }.getOrDefault(emptyList())
        }
        val hashList = arrayListOf<String>()
        // Only responses for the requested package contribute, and their hashes are appended in
        // response order.
        results.filter { it.packageName == packageName }
            .forEach { requestedSignedHash ->
                if (requestedSignedHash.apkHashList.isNotEmpty()) {
                    hashList.addAll(requestedSignedHash.apkHashList)
                }
            }
        return hashList
    }

    /**
     * online 이면 항상 서버에서, 아니면 cache 를 우선으로 hash 목록을 가져온다.
     */
    override fun getAllowedHashes(mode: Int): List<String> {
        val hashList = arrayListOf<String>()

        deviceProvider.getPackageNames(mode)
            .forEach {
                // Connectivity is rechecked for each package name, so one call can mix server and
                // cached results.
                if (deviceProvider.isOnline(useAction = true)) {
                    hashList.addAll(fetchHashes(it))
                } else {
                    val cachedHashes = readFromPreferenceForCache(context, it)
                    if (cachedHashes.isEmpty()) {
                        val fetchedHashes = fetchHashes(it)
                        hashList.addAll(fetchedHashes)
                        writeToPreferenceForCache(context, it, fetchedHashes)
                    } else {
                        hashList.addAll(cachedHashes)
                    }
                }
            }
        // debug 빌드에서는 추가 signature hash 를 허용
        if (BuildFlags.isDebug) {
            hashList += "bd69bf1cb024908f4c1b1e7ee1727a0287b6e660"
        }
        return hashList
    }

    /**
     * cache 된 hash 를 반환한다. cache 가 비어 있으면 서버에서 받아와 저장한다.
     */
    override fun getCachedHashes(mode: Int): List<String> {
        val hashList = arrayListOf<String>()
        deviceProvider.getPackageNames(mode).forEach { hashList.addAll(loadHashes(it)) }
        return hashList
    }

    protected fun readFromPreferenceForCache(context: Context, key: String?): List<String> {
        // Mode 0 is Context.MODE_PRIVATE. A key that is missing yields null and therefore an empty
        // list.
        val string = context.getSharedPreferences(prefsName, 0).getString(key, null)
        val list = arrayListOf<String>()
        if (string != null) {
            try {
                val array = JSONArray(string)
                for (i in 0 until array.length()) {
                    val value = array.optString(i)
                    if (value != null) {
                        list.add(value)
                    }
                }
            } catch (e: JSONException) {
                // A stored value that is not a JSON array fails in the JSONArray constructor
                // before any element is added, so the result is empty.
                Logger.error("HashListProvider", "readStringListFromPref", e)
            }
        }
        return list
    }

    protected fun writeToPreferenceForCache(context: Context, key: String?, values: List<String>) {
        val editor = context.getSharedPreferences(prefsName, 0).edit()
        val array = JSONArray()
        for (value in values) {
            array.put(value)
        }
        editor.putString(key, array.toString())
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the new list.
        editor.apply()
    }
}
