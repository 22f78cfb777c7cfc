/*
 * Process-wide in-memory cache for signed hash lists and product detail strings, each kept in its
 * own LruCache bounded by entry count (30 and 50). Hash lists are stored as JSON array text by
 * putSignedHash and parsed into a new list on every getSignedHash call, so callers never hold the
 * stored value. Product details are stored as given, and removeProductDetails drops them all at
 * once by swapping in a fresh cache.
 */
package com.valralio.extern.iap;

import androidx.collection.LruCache;

import com.valralio.utils.OssLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * api 캐시 클래스 - 서명 해시와 상품 상세 정보를 LruCache 로 보관하는 싱글턴.
 */
public class IapApiCacheManager {
    private static final String LOG_TAG = "IapApiCacheManager";
    private static final int SIGNED_HASH_CACHE_CAPACITY = 30;
    private static final int PRODUCT_CACHE_CAPACITY = 50;

    private static IapApiCacheManager sInstance;
    private LruCache<String, String> mSignedHashCache = null;
    private LruCache<String, String> mProductDetailsCache = null;

    private IapApiCacheManager() {
        mSignedHashCache = new LruCache<>(SIGNED_HASH_CACHE_CAPACITY);
        mProductDetailsCache = new LruCache<>(PRODUCT_CACHE_CAPACITY);
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static IapApiCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new IapApiCacheManager();
        }

        return sInstance;
    }

    /**
     * Returns an empty list, never null, when the key is missing or the stored text cannot be
     * parsed as a JSON array.
     */
    public List<String> getSignedHash(String key) {
        OssLog.d(LOG_TAG, "getSignedHash() key :: " + key);
        String value = mSignedHashCache.get(key);
        List<String> cachedHashList = new ArrayList<String>();

        if (value != null) {
            try {
                JSONArray jsonArray = new JSONArray(value);

                for (int i = 0; i < jsonArray.length(); i++) {
                    String hash = jsonArray.optString(i);
                    if (hash != null) {
                        cachedHashList.add(hash);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return cachedHashList;
    }

    public String getProductDetails(String key) {
        OssLog.d(LOG_TAG, "getProductDetails() key :: " + key);
        return mProductDetailsCache.get(key);
    }

    /**
     * Turns the list into JSON array text so it fits the String-valued cache; for example, the
     * list a, b is stored as ["a","b"]. A null list throws NullPointerException in the loop.
     */
    public void putSignedHash(String key, List<String> valueList) {
        OssLog.d(LOG_TAG, "putSignedHash() key :: " + key);
        OssLog.d(LOG_TAG, "putSignedHash() values :: " + valueList);
        JSONArray jsonArray = new JSONArray();

        for (String value : valueList) {
            jsonArray.put(value);
        }

        mSignedHashCache.put(key, jsonArray.toString());
    }

    /**
     * LruCache rejects a null key or value with NullPointerException, so both arguments must be
     * non-null.
     */
    public void putProductDetails(String key, String value) {
        OssLog.d(LOG_TAG, "putProductDetails() key :: " + key);
        OssLog.d(LOG_TAG, "putProductDetails() values :: " + value);

        mProductDetailsCache.put(key, value);
    }

    /**
     * Replaces the cache with an empty one of the same capacity, so every cached product detail is
     * dropped at once; signed hashes are untouched.
     */
    public void removeProductDetails() {
        OssLog.d(LOG_TAG, "destroyProductDetails()");
        mProductDetailsCache = null;
        mProductDetailsCache = new LruCache<>(PRODUCT_CACHE_CAPACITY);
    }

    /**
     * 캐시 내용 확인
     */
    public void printCacheMap() {
        // Logs only the signed hash cache's summary, meaning LruCache's size and hit statistics,
        // not its entries and not the product cache.
        OssLog.d(LOG_TAG, "========== " + mSignedHashCache.toString() + " ==========");
    }

}
