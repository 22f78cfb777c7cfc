/*
 * Fetches product details for a list of product ids, answering repeated requests from
 * IapApiCacheManager instead of the network. run first builds a key from the package name, server
 * flag, product type and the id list's hashCode. On a hit, it turns the cached JSON into a Bundle
 * and reports it at once. On a miss, it falls through to the base run; on that path,
 * getRequestObject records the list hash and makeResponseBundle stores the reply under the same
 * key.
 */
package com.valralio.extern.iap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valralio.storeapi.common.datamanager.IapRetrofitManager;
import com.valralio.storeapi.common.datamanager.model.IapProductDto;
import com.valralio.utils.OssLog;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;

public class IapProductRunnable extends IapRunnable<IapProductDto.Response> {
    private Bundle mProductsBundle;
    private String mProductType;
    /**
     * Hash of the requested id list, set by getRequestObject and read by makeResponseBundle; it
     * stays 0 when the list is absent, and 0 turns caching off. An empty ArrayList hashes to 1, so
     * an empty list still counts as cacheable.
     */
    private int mListHashKey = 0;

    public IapProductRunnable(Context context, CountDownLatch countDownLatch, boolean isCommercial, int apiVersion, String packageName, boolean isSamsungLogin, String productType, Bundle productsBundle, OnIapCallback callback) {
        super(context, countDownLatch, callback, isCommercial, apiVersion, packageName, isSamsungLogin);
        this.mProductType = productType;
        this.mProductsBundle = productsBundle;
    }

    @Override
    public void run() {
        // The cache lookup happens before any network work, so a hit reports RESULT_OK without
        // fetching a login token or calling the server.
        String productCache = getProductCache();
        if (!TextUtils.isEmpty(productCache)) {
            OssLog.d(TAG, "========== PRODUCT_CACHE_HIT ==========");

            Bundle responseBundle = makeResponseBundleForCache(productCache);
            onCompleted(IapConstant.RESULT_OK, responseBundle);
        } else {
            OssLog.d(TAG, "========== PRODUCT_CACHE_MISS ==========");
            super.run();
        }
    }

    @Override
    protected Call<IapProductDto.Response> getRequestObject() {
        // Reads the same Bundle key as getProductCache, so both compute the same list hash and
        // therefore the same cache key.
        ArrayList<String> productDetailList = mProductsBundle.getStringArrayList(IapConstant.KEY_PRODUCT_DETAIL_LIST);
        if (productDetailList != null) {
            mListHashKey = productDetailList.hashCode();
        }

        IapProductDto.Request request = new IapProductDto.Request(getLoginInfo().getLoginToken(), productDetailList);
        return IapRetrofitManager.getInstance().getRetrofit(mIsCommercial).getProductDetails(mApiVersion, mPackageName, mProductType, request);
    }

    @Override
    protected Bundle makeResponseBundle(IapProductDto.Response response) {
        Bundle responseBundle = new Bundle();

        // Only successful, non-empty responses are cached, under a key of package name, server,
        // product type and list hash.
        if (mListHashKey != 0 && response.responseCode == IapConstant.RESULT_OK && response.productDetailList.size() > 0) {
            // Key example: package pkg, commercial true, type x and list hash 123 give
            // pkg:true:x123, with no separator between the type and the hash.
            String key = mPackageName + ":" + mIsCommercial + ":" + mProductType + mListHashKey;
            IapApiCacheManager.getInstance().putProductDetails(key, response.toJsonString());
        }

        responseBundle.putInt(IapConstant.KEY_RESPONSE_CODE, response.responseCode);
        if (response.responseCode == IapConstant.RESULT_OK) {
            // On a miss the product list is included only on success; the cached path always
            // includes it, because only successful replies are stored.
            responseBundle.putStringArrayList(IapConstant.KEY_PRODUCT_DETAIL_LIST, response.getProductList());
        }

        return responseBundle;
    }

    /**
     * A cache hit is rebuilt from JSON with Gson, so IapProductDto.Response must survive a
     * toJsonString and fromJson round trip for hits to match fresh replies.
     */
    private Bundle makeResponseBundleForCache(String response) {
        Bundle responseBundle = new Bundle();

        Gson gson = new Gson();
        IapProductDto.Response productResponse = gson.fromJson(response, IapProductDto.Response.class);

        OssLog.d(TAG, "makeResponseBundleForCache response :: " + productResponse.toJsonString());
        responseBundle.putInt(IapConstant.KEY_RESPONSE_CODE, productResponse.responseCode);
        responseBundle.putStringArrayList(IapConstant.KEY_PRODUCT_DETAIL_LIST, productResponse.getProductList());

        return responseBundle;
    }

    /**
     * Returns null when the request Bundle has no id list, and run treats that as a miss; the loop
     * over ids only logs them.
     */
    private String getProductCache() {
        ArrayList<String> productDetailList = mProductsBundle.getStringArrayList(IapConstant.KEY_PRODUCT_DETAIL_LIST);
        if (productDetailList != null) {
            for (String productId : productDetailList) {
                OssLog.d(TAG, "product id :: " + productId);
            }

            // List hashCode depends on both order and contents, so ids a, b and ids b, a produce
            // different keys, and the second order misses the cache.
            String key = mPackageName + ":" + mIsCommercial + ":" + mProductType + productDetailList.hashCode();
            return IapApiCacheManager.getInstance().getProductDetails(key);
        }
        return null;
    }

}
