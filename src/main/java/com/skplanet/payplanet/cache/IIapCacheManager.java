/*
 * Defines a keyed response cache: build a key from a request, look up, store and clear entries.
 */
package com.skplanet.payplanet.cache;

public interface IIapCacheManager<K, V> {

    String makeCacheKey(String paramJsonString, String loginToken, String uacd);

    boolean hasCache(String key);

    void clearCacheGroup(K key);
    void clearCache();

    V get(K key, String pluginVersion);

    void putIfNeeded(K key, V result);
}
