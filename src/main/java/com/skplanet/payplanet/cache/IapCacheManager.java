/*
 * Caches successful purchase-API responses in memory, keyed by a string built from the login
 * token, app id, product ids, action and plugin version. makeCacheKey derives the key from a
 * request JSON. putIfNeeded stores the response's result object when its code is "0000"; for
 * methods that change purchase state it instead clears every entry that shares the token prefix
 * and app id. get rebuilds a response envelope around a cached result. One process-wide instance
 * owns a 30-entry IapCache whose entries expire two hours after being stored.
 */
package com.skplanet.payplanet.cache;

import log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapCacheManager implements IIapCacheManager<String, String> {
    private static final String TAG = "IapCacheManager";
    private static final String CACHE_KEY_DELIMETER = ":";
    /**
     * Minimum number of ":"-separated fields a key must split into to be accepted.
     */
    private static final int SIZE_OF_KEY = 5;
    private static IapCacheManager sInstance;
    private static final int CACHE_CAPACITY = 30;

    private IapCache<String, String> iapCache = null;


    private IapCacheManager() {
        iapCache = new IapCache(CACHE_CAPACITY);
    }

    /**
     * Creates the single instance on the first call; every caller then shares the same cache.
     */
    public static IapCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new IapCacheManager();
        }
        return sInstance;
    }


    /**
     * Returns the split fields, or null for a null key or one with fewer than five fields.
     * String.split drops trailing empty fields, so a key whose last field is empty is rejected.
     */
    private String[] checkAndParseKeys(String key) {
    	if (key==null) {
    		return null;
    	}

        String[] keys = key.split(CACHE_KEY_DELIMETER);

        if (keys.length < SIZE_OF_KEY) {
            return null;
        }

        return keys;
    }

    /**
     * A successful call to any of the four listed methods clears cached data instead of being
     * cached; the cases fall through to a single return.
     */
    private boolean isClearCacheMethod(String method) {
        switch (method) {
            case "subtract_points":
                // 포인트 차감
            case "monthly_withdraw":
                // 정기 출금 요청
            case "cancel_subscription":
                // 정기 결제 해지
            case "item_use":
                // 아이템 사용처리
                return true;
            default:
                return false;
        }
    }

    /**
     * Reads product[0].status.code from the given text and accepts only the four listed codes. A
     * parse error, a missing field or any other code gives false.
     */
    private boolean isSuccess(String query_result) {
        boolean result = false;
        String resultCode = null;
        JSONObject productJson = null;
        JSONArray products = null;
        JSONObject status = null;
        try {
            productJson = new JSONObject(query_result);
            products = productJson.getJSONArray("product");
            status = products.getJSONObject(0).getJSONObject("status");
            resultCode = status.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (resultCode != null) {
            switch (resultCode) {
                case "CS00":
                case "MW00":
                case "IU00":
                case "SP00":
                    result = true;
                    break;
                default :
                    result = false;
                    break;
            }
        }
        return result;
    }

    private boolean shouldClearCache(String method, String query_result) {
        return isClearCacheMethod(method) && isSuccess(query_result);
    }

    /**
     * Keeps only the inner result object of a response, and only when its code is "0000". Null
     * input, bad JSON or another code yields null, which putIfNeeded treats as nothing to cache.
     */
    private String makeCacheResultIfSuccess(String resultStr) {
        JSONObject result = null;
        JSONObject object = null;
        String code = null;
        String returnStr = null;
        Logger.log(TAG, "makeCacheResultIfSuccess(queryParam) : " + resultStr);

        if (resultStr != null) {
            try {
                object = new JSONObject(resultStr);
                result = object.getJSONObject("result");
                code = result.getString("code");
                if (code.equals("0000")) {
                    returnStr = result.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.log(TAG, "makeCacheResultIfSuccess(result) : " + returnStr);
        return returnStr;
    }

    public void clearCache() {
        // Skips evictAll when nothing is stored.
        if(iapCache.size() <= 0 || iapCache.getMap().isEmpty()) return;

        iapCache.evictAll();
    }

    /**
     * Checks the map directly, so an entry past its two-hour lifetime still counts until get
     * removes it.
     */
    public boolean hasCache(String key) {
        return iapCache.containsKey(key);
    }

    /**
     * Key fields in order are: the first ten characters of the login token, appid, the product_id
     * array text or "null", the action (or the method if there is no action), and pluginVersion.
     * For example, token "abcdefghijk", appid "A1", product_id ["p1"], method "m" with no action
     * and version "1.0" give "abcdefghij:A1:["p1"]:m:1.0". Returns null for a null version, a
     * token under ten characters, a missing param, method or appid, or bad JSON.
     */
    public String makeCacheKey(String request, String loginToken, String pluginVersion) {
        JSONObject requestObj = null;
        JSONObject param = null;

        String method = null;
        String appId = null;
        String productId = null;
        String action = null;

        StringBuilder resultBuilder = null;
        String result = null;
        
        Logger.log(TAG, "makeCacheKey(queryParam) : " + request);
        // Only the token's length is logged, not the token itself.
        Logger.log(TAG, "makeCacheKey(loginToken) : " + (loginToken == null ? "null" : "length " + loginToken.length()));
        if (pluginVersion == null || loginToken == null || loginToken.length() < 10) {
            return null;
        }

        try {
            requestObj = new JSONObject(request);

            if (!requestObj.has("param") || !requestObj.has("method")) {
                return null;
            }

            param = requestObj.getJSONObject("param");
            method = requestObj.getString("method");
            if (!param.has("appid")) {
                return null;
            }
            appId = param.getString("appid");

            if (param.has("action")) {
                action = param.getString("action");
            } else {
                // 특정 action 이 없는 메소드들에 대한 처리
                action = method;
            }

            if (param.has("product_id")) {
                JSONArray idArray = param.getJSONArray("product_id");
                productId = idArray.toString();
            }

            resultBuilder = new StringBuilder();
            resultBuilder.append(loginToken.substring(0, 10));
            resultBuilder.append(CACHE_KEY_DELIMETER);
            resultBuilder.append(appId);
            resultBuilder.append(CACHE_KEY_DELIMETER);
            resultBuilder.append(productId);
            resultBuilder.append(CACHE_KEY_DELIMETER);
            resultBuilder.append(action);
            resultBuilder.append(CACHE_KEY_DELIMETER);
            resultBuilder.append(pluginVersion);
            result = resultBuilder.toString();
            Logger.log(TAG, "makeCacheKey(result) : " + result);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every entry whose key contains both the token prefix and the appid as substrings,
     * whatever its product or action.
     */
    public synchronized void clearCacheGroup(String key) {
        String[] keys = checkAndParseKeys(key);
        if (keys == null) {
    		return;
    	}
        String	mnem = keys[0];
        String appId = keys[1];
        Logger.log(TAG, "Clear cache method : " + mnem +" " + appId);

        // Matching keys are collected first and removed afterwards, because removing entries while
        // iterating the map's key set would break the iteration.
        ArrayList<String> tempKey = new ArrayList<String>();
        for (String key1 : iapCache.getMap().keySet()) {
            if (key1.contains(mnem) && key1.contains(appId)) {
                tempKey.add(key1);
            }
        }
        for (String keyValue : tempKey) {
            iapCache.remove(keyValue);
        }
    }

    /**
     * On a hit, returns JSON with api_version taken from the key's fifth field, identifier from
     * pluginVersion, method from the fourth field, and the cached result. A miss, an expired entry
     * or a malformed key gives null.
     */
    public String get(String key, String pluginVersion) {
        JSONObject result = null;
        JSONObject temp = null;

        String[] keys = checkAndParseKeys(key);
        String method = null;
        String apiVersion = null;
        String cacheResult = null;

        if (keys == null || pluginVersion == null) {
            return null;
        }

        method =  keys[3];
        apiVersion = keys[4];

        try {
            result = new JSONObject();

            result.put("api_version", apiVersion);
            result.put("identifier", pluginVersion);
            result.put("method", method);
            cacheResult = iapCache.get(key);
            if (cacheResult != null) {
                temp = new JSONObject(cacheResult);
                result.put("result", temp);
                return result.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Validates the key and extracts a successful result, then either clears the group for
     * state-changing methods or stores the result. An unsuccessful result leaves the cache
     * unchanged.
     */
    public void putIfNeeded(String key, String result) {
        String[] keys = checkAndParseKeys(key);
        if (keys == null) {
    		return;
    	}

        // The fourth key field holds the action, or the method when the request had no action.
        String method = keys[3];
	String cacheResult = makeCacheResultIfSuccess(result);

        Logger.log(TAG, "method : " + method);
        Logger.log(TAG, "query result data : " + cacheResult);

        if (cacheResult == null) {
            Logger.log(TAG, "no caching");
            return;
        }

        // shouldClearCache checks the method first, so isSuccess parses the text only for the four
        // state-changing methods.
        if (shouldClearCache(method, cacheResult)) {
            Logger.log(TAG, "Query result needs cache initiation");

            clearCacheGroup(key);
            return;
        }
        // Storing an existing key replaces its value and restarts its two-hour lifetime.
        iapCache.put(key, cacheResult);
    }
}
