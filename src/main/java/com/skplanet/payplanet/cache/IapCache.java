/*
 * Extends LruCache with access to its backing map and a key check that skips expiry and leaves
 * access order unchanged; IapCacheManager stores cached results in it.
 */
package com.skplanet.payplanet.cache;

import java.util.Map;

public class IapCache<K, V> extends LruCache<K, V> {

    public IapCache(int maxSize) {
        super(maxSize);
    }

    protected V create(K key) {
        return null;
    }

    protected void entryRemoved (boolean evicted, K key, V oldValue, V newValue) {
        if(evicted) {
            this.map.remove(key);
        } else {
            this.map.entrySet().remove(oldValue);
        }
    }

    protected int sizeOf(K key, V value) {
        return super.sizeOf(key, value);
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public Map<K, V> getMap() {
        return map;
    }
}
