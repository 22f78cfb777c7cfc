package com.tmoney.aidl;

import android.os.Bundle;

// Callback of the T-money billing service (storeapi.payment.TmoneyService).
interface ITMoneyBillingServiceCallback {
    void init();
    void onBalance(int result, in Bundle bundle);
    void onBillingState(int result, int step, int amount, int resultCode, String resultMessage, in Bundle bundle);
}
