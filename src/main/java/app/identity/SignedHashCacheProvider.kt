/*
 * Keeps signed-hash lists in memory under string keys, evicting the least recently used once 30
 * entries are held. Each list is stored as a JSON array string and parsed again on every read.
 */
package app.identity

import androidx.collection.LruCache
import log.Logger
import org.json.JSONArray
import provider.HashCacheProvider

class SignedHashCacheProvider : HashCacheProvider {
    private val cache = LruCache<String, String>(30)

    override fun putSignedHash(key: String, values: List<String>) {
        cache.put(key, JSONArray(values).toString())
    }

    /**
     * 캐시된 JSON 배열을 문자열 목록으로 반환, 없거나 파싱에 실패하면 빈 목록
     */
    override fun get(key: String): List<String> {
        cache.get(key)?.let {
            try {
                return JSONArray(it).run { Array(length()) { i -> optString(i) } }.toList()
            } catch (e: Exception) {
                Logger.logWarningWithTag(TAG, "getSignedHash(): ${e.message}")
            }
        }
        return emptyList()
    }

    companion object {
        private const val TAG = "SignedHashCacheProviderImpl"
    }
}
