package cache

/**
 * Cached IAP query answers (JSON text) by key; cache.InMemoryStringCache fills it.
 * get answers "" for a key it does not hold.
 */
interface IapCache {
    fun put(key: String, value: String)

    fun get(key: String): String

    fun clearAll()

    // the names the purchase stubs use for clearAll
    fun clear() = clearAll()

    fun release() = clearAll()
}
