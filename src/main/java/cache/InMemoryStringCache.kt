package cache

import androidx.collection.LruCache

/**
 * 문자열 데이터를 저장하고 꺼낼 수 있는 캐시 구현체입니다.
 * @see IapCache
 */
class InMemoryStringCache // IapCache
    : IapCache {
    // LRU 캐시를 사용하여 최대 50개의 문자열을 저장할 수 있습니다.
    private var cache = LruCache<String, String>(50)

    // Once 50 entries are held, each new key evicts the least recently used one.
    override fun put(key: String, value: String) {
        cache.put(key, value)
    }

    override fun clearAll() {
        cache.evictAll()
    }

    // A missing or evicted key returns an empty string, so callers cannot tell it apart from a
    // stored empty value.
    override fun get(key: String): String {
        return cache[key] ?: ""
    }

    companion object
}
