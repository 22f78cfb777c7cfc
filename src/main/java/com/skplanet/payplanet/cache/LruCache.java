/*
 * Keeps a bounded map of entries in least-recently-used order, with a store time for each entry
 * that is used to expire it on read. The LinkedHashMap is kept in access order, so get and put
 * move an entry to the end, and trimToSize evicts from the front until the summed sizeOf values
 * fit maxSize. Each put records the current time as an HHmm integer in timeMap, and get drops an
 * entry once two hours have passed. get, put, remove and trimToSize update the maps under the
 * instance lock, while entryRemoved and create are called outside it.
 */
package com.skplanet.payplanet.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class LruCache<K, V> {
    protected final LinkedHashMap<K, V> map;
    /**
     * Store time of each key as an HHmm integer (14:05 is 1405). put, remove, trimToSize and the
     * expiry step in get keep it in step with map.
     */
    private final HashMap<K, Integer> timeMap;

    private int maxSize;

    /**
     * Sum of sizeOf over the stored entries; with the default sizeOf of 1 it equals the entry
     * count.
     */
    private int size;

    private final SimpleDateFormat simpleDateFormat;

    private int putCount;

    private int createCount;

    private int evictionCount;

    private int hitCount;

    private int missCount;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        } else {
            this.maxSize = maxSize;
            // The third argument, true, selects access order, which makes the first entry the
            // least recently used one.
            this.map = new LinkedHashMap(0, 0.75F, true);
            timeMap = new HashMap<K, Integer>();
            simpleDateFormat = new SimpleDateFormat("HHmm", Locale.getDefault());
        }
    }

    protected V create(K key) {
        return null;
    }

    /**
     * Rejects negative sizes, which would corrupt the running total.
     */
    private int safeSizeOf(K key, V value) {
        int result = this.sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + '=' + value);
        } else {
            return result;
        }
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    private void trimToSize(int maxSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // A negative total, or a nonzero total with no entries, means sizeOf gave
                // different results for the same entry.
                if (this.size < 0 || this.map.isEmpty() && this.size != 0) {
                    throw new IllegalStateException(this.getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }

                if (this.size <= maxSize || this.map.isEmpty()) {
                    break;
                }

                // The first entry in access order is the least recently used one.
                Map.Entry<K, V> toEvict = this.map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                this.map.remove(key);
                this.timeMap.remove(key);
                this.size -= this.safeSizeOf(key, value);
                ++this.evictionCount;
            }

            // Called after the lock is released, so subclass code does not run while holding it.
            this.entryRemoved(true, key, value, null);
        }
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V mapValue;
        synchronized (this) {
            mapValue = this.map.get(key);
            if (mapValue != null) {
                Integer cacheTime = timeMap.get(key);
                int currentTime = getCurrentTime();
                if (cacheTime != null) {
                    // 자정을 넘긴 경우 현재 시각에 24시간을 더해서 비교
                    if (cacheTime > currentTime) {
                        currentTime += 2400;
                    }

                    // The HHmm difference reaches 200 exactly when two hours have passed. Stored
                    // at 1050, a read at 1240 gives 190 and hits, while a read at 1250 gives 200
                    // and expires. Stored at 2330, a read at 0045 becomes 2445 and gives 115.
                    if (currentTime - cacheTime >= 200) {
                        missCount++;
                        // Expired removal updates the size counter but skips entryRemoved.
                        map.remove(key);
                        timeMap.remove(key);
                        this.size -= this.safeSizeOf(key, mapValue);
                        V createdValue = null;
                        return createdValue;
                    }
                }
                ++this.hitCount;
                return mapValue;
            }

            ++this.missCount;
        }

        // On a miss the value comes from create, which returns null unless a subclass overrides
        // it; the created value is not stored.
        V mapValue1 = this.create(key);
        if (mapValue1 == null) {
            return null;
        }
        return mapValue1;
    }

    /**
     * Current local time as an HHmm number, so 09:07 gives 907.
     */
    public final int getCurrentTime() {
        return Integer.parseInt(simpleDateFormat.format(new Date()));
    }

    public final V put(K key, V value) {
        if (key != null && value != null) {
            V previous;
            synchronized (this) {
                ++this.putCount;
                // The new entry's size is added before the old one's is subtracted, so replacing a
                // key leaves the total unchanged.
                this.size += this.safeSizeOf(key, value);
                previous = this.map.put(key, value);
                timeMap.put(key, getCurrentTime());
                if (previous != null) {
                    this.size -= this.safeSizeOf(key, previous);
                }
            }

            if (previous != null) {
                this.entryRemoved(false, key, previous, value);
            }

            // Trimming runs after every put, evicting least recently used entries while size
            // exceeds maxSize.
            this.trimToSize(this.maxSize);
            return previous;
        } else {
            throw new NullPointerException("key == null || value == null");
        }
    }

    /**
     * Inserts with a caller-given HHmm time and makes no size update, trimming, counter change or
     * callback.
     */
    public void putTest(K key, V value, int currentTime) {
        map.put(key, value);
        timeMap.put(key, currentTime);
    }

    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous;
        synchronized (this) {
            // timeMap에서 키값을 가진 object 삭제
            timeMap.remove(key);
            previous = this.map.remove(key);
            if (previous != null) {
                this.size -= this.safeSizeOf(key, previous);
            }
        }

        if (previous != null) {
            this.entryRemoved(false, key, previous, null);
        }

        return previous;
    }

    public final void evictAll() {
        // A limit of -1 can never be met, so trimToSize evicts until the map is empty and calls
        // entryRemoved for each entry.
        this.trimToSize(-1);
    }

    public final synchronized int size() {
        return this.size;
    }

    public final synchronized int maxSize() {
        return this.maxSize;
    }

    public final synchronized int hitCount() {
        return this.hitCount;
    }

    public final synchronized int missCount() {
        return this.missCount;
    }

    public final synchronized int createCount() {
        return this.createCount;
    }

    public final synchronized int putCount() {
        return this.putCount;
    }

    public final synchronized int evictionCount() {
        return this.evictionCount;
    }

    public final synchronized Map<K, V> snapshot() {
        return new LinkedHashMap(this.map);
    }

    public String toString() {
        int accesses = this.hitCount + this.missCount;
        // The hit rate is an integer percent: 3 hits and 1 miss give 75, and zero accesses give 0.
        int hitPercent = accesses != 0 ? 100 * this.hitCount / accesses : 0;

        return String.format(Locale.getDefault(), "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", new Object[]{Integer.valueOf(this.maxSize), Integer.valueOf(this.hitCount), Integer.valueOf(this.missCount), Integer.valueOf(hitPercent)});
    }
}
