/*
 * Consumes one purchase, identified by its id, on the server. It supplies the two hooks that its
 * IapRunnable base declares: getRequestObject builds the Retrofit call, and makeResponseBundle
 * converts the reply into a Bundle.
 */
package com.valralio.extern.iap;

import android.content.Context;
import android.os.Bundle;

import com.valralio.storeapi.common.datamanager.IapRetrofitManager;
import com.valralio.storeapi.common.datamanager.model.IapConsumeDto;

import java.util.concurrent.CountDownLatch;

import retrofit2.Call;

public class IapConsumeRunnable extends IapRunnable<IapConsumeDto.Response> {
    private String mPurchaseId;

    public IapConsumeRunnable(Context context, CountDownLatch countDownLatch, boolean isCommercial, int apiVersion, String packageName, boolean isSamSungLogin, String purchaseId, OnIapCallback callback) {
        super(context, countDownLatch, callback,  isCommercial, apiVersion, packageName, isSamSungLogin);
        this.mPurchaseId = purchaseId;
    }

    @Override
    protected Call<IapConsumeDto.Response> getRequestObject() {
        // The request carries the purchase id and the current login token; mIsCommercial selects
        // which Retrofit instance sends the call.
        IapConsumeDto.Request request = new IapConsumeDto.Request(mPurchaseId, getLoginInfo().getLoginToken());
        return IapRetrofitManager.getInstance().getRetrofit(mIsCommercial).consumePurchase(mApiVersion, mPackageName, request);
    }

    @Override
    protected Bundle makeResponseBundle(IapConsumeDto.Response response) {
        Bundle responseBundle = new Bundle();

        responseBundle.putInt(IapConstant.KEY_RESPONSE_CODE, response.responseCode);
        // The purchase id is added only on success; on failure the Bundle holds just the response
        // code, so readers must check KEY_RESPONSE_CODE first.
        if (response.responseCode == IapConstant.RESULT_OK) {
            responseBundle.putString(IapConstant.KEY_PURCHASE_ID, response.purchaseId);
        }

        return responseBundle;
    }
}
