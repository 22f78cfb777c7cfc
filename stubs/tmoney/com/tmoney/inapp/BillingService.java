// A plain stand-in of the T-money app's billing service (com.tmoney.inapp/.BillingService): the binder the payment
// screen's TmoneyService binds to. The real app is another program; tests hand this binder to Robolectric for that
// component. Balance requests answer the balance a test sets (0 by default); billing requests answer unpaid unless a
// test's own call approves them, with the order's own amount (its "amount").
package com.tmoney.inapp;

import android.os.Bundle;
import android.os.RemoteException;

import com.tmoney.aidl.ITMoneyBillingService;
import com.tmoney.aidl.ITMoneyBillingServiceCallback;

public class BillingService extends ITMoneyBillingService.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_UNPAID = -1;

    private ITMoneyBillingServiceCallback callback;
    private int balance = 0;
    private boolean approved = false;

    public void setBalance(int balance) { this.balance = balance; }

    public void approveBilling(boolean approved) { this.approved = approved; }

    @Override
    public void registerCallback(ITMoneyBillingServiceCallback callback) throws RemoteException {
        this.callback = callback;
        callback.init();
    }

    @Override
    public void unregisterCallback(ITMoneyBillingServiceCallback callback) {
        if (this.callback == callback) this.callback = null;
    }

    @Override
    public void sendBalanceRequest(Bundle request) throws RemoteException {
        if (callback == null) return;
        Bundle answer = new Bundle();
        answer.putInt("balance", balance);
        callback.onBalance(RESULT_OK, answer);
    }

    @Override
    public void sendBillingRequest(Bundle request) throws RemoteException {
        if (callback == null) return;
        int result = approved ? RESULT_OK : RESULT_UNPAID;
        Object amount = request.get("amount");
        int orderAmount = amount instanceof Number ? ((Number) amount).intValue() : amount != null ? Integer.parseInt(amount.toString()) : 0;
        callback.onBillingState(result, 2, orderAmount, result, approved ? "paid" : "unpaid", request);
    }
}
