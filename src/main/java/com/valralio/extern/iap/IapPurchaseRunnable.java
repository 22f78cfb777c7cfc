/*
 * Requests the user's purchases of one product type from the server and converts the reply into a
 * Bundle of string lists. The continuation key given to the constructor goes into the request, and
 * the reply's own continuation key is returned under KEY_CONTINUATION_KEY, so a caller can chain
 * requests.
 */
package com.valralio.extern.iap;

import android.content.Context;
import android.os.Bundle;

import com.valralio.storeapi.common.datamanager.IapRetrofitManager;
import com.valralio.storeapi.common.datamanager.model.IapPurchaseDto;
import com.valralio.utils.OssLog;

import java.util.concurrent.CountDownLatch;

import retrofit2.Call;

public class IapPurchaseRunnable extends IapRunnable<IapPurchaseDto.Response> {
    private String mContinuationKey;
    private String mProductType;

    public IapPurchaseRunnable(Context context, CountDownLatch countDownLatch, boolean isCommercial, int apiVersion, String packageName, boolean isSamsungLogin, String productType, String continuationKey, OnIapCallback callback) {
        super(context, countDownLatch, callback, isCommercial, apiVersion, packageName, isSamsungLogin);
        this.mProductType = productType;
        this.mContinuationKey = continuationKey;
    }

    @Override
    protected Call<IapPurchaseDto.Response> getRequestObject() {
        IapPurchaseDto.Request request = new IapPurchaseDto.Request(getLoginInfo().getLoginToken(), mContinuationKey);
        return IapRetrofitManager.getInstance().getRetrofit(mIsCommercial).getPurchases(mApiVersion, mPackageName, mProductType, request);
    }

    @Override
    protected Bundle makeResponseBundle(IapPurchaseDto.Response response) {
        Bundle responseBundle = new Bundle();

        responseBundle.putInt(IapConstant.KEY_RESPONSE_CODE, response.responseCode);
        // On success the Bundle gets the product id list, the purchase data list from getDataList,
        // the signature list and the continuation key; on failure it holds only the response code.
        if (response.responseCode == IapConstant.RESULT_OK) {
            responseBundle.putStringArrayList(IapConstant.KEY_PRODUCT_ID_LIST, response.productIdList);
            responseBundle.putStringArrayList(IapConstant.KEY_PURCHASE_DETAIL_LIST, response.getDataList());
            responseBundle.putStringArrayList(IapConstant.KEY_PURCHASE_SIGNATURE_LIST, response.purchaseSignatureList);
            responseBundle.putString(IapConstant.KEY_CONTINUATION_KEY, response.continuationKey);
            // The log calls getDataList a second time rather than reusing the list already placed
            // in the Bundle.
            OssLog.d(TAG, "response.getDataList() " + response.getDataList());
        }

        return responseBundle;
    }
}
