/*
 * Sends an action for one recurring purchase, identified by its purchase id, to the server and
 * reports the outcome as a Bundle. Like the other runnables, it gives its IapRunnable base the
 * call through getRequestObject and the result through makeResponseBundle.
 */
package com.valralio.extern.iap;

import android.content.Context;
import android.os.Bundle;

import com.valralio.storeapi.common.datamanager.IapRetrofitManager;
import com.valralio.storeapi.common.datamanager.model.IapManageRecurringDto;

import java.util.concurrent.CountDownLatch;

import retrofit2.Call;

public class IapManageRecurringRunnable extends IapRunnable<IapManageRecurringDto.Response> {
    private String mAction;
    private String mPurchaseId;

    public IapManageRecurringRunnable(Context context, CountDownLatch countDownLatch, boolean isCommercial, int apiVersion, String packageName, boolean isSamsungLogin, String action, String purchaseId, OnIapCallback callback) {
        super(context, countDownLatch, callback, isCommercial, apiVersion, packageName, isSamsungLogin);
        this.mAction = action;
        this.mPurchaseId = purchaseId;
    }

    @Override
    protected Call<IapManageRecurringDto.Response> getRequestObject() {
        IapManageRecurringDto.Request request = new IapManageRecurringDto.Request(getLoginInfo().getLoginToken(), mPurchaseId);
        // mAction goes into the call as a separate argument next to the request body, which holds
        // the token and purchase id; the action's value is not checked here.
        return IapRetrofitManager.getInstance().getRetrofit(mIsCommercial).manageRecurringProduct(mApiVersion, mPackageName, mAction, request);
    }

    @Override
    protected Bundle makeResponseBundle(IapManageRecurringDto.Response response) {
        Bundle responseBundle = new Bundle();

        responseBundle.putInt(IapConstant.KEY_RESPONSE_CODE, response.responseCode);
        // The returned purchase id is included only on RESULT_OK; a failure carries the response
        // code alone.
        if (response.responseCode == IapConstant.RESULT_OK) {
            responseBundle.putString(IapConstant.KEY_PURCHASE_ID, response.purchaseId);
        }

        return responseBundle;
    }
}
