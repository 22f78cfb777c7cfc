package com.tmoney.aidl;

import android.os.Bundle;
import com.tmoney.aidl.ITMoneyBillingServiceCallback;

// Billing service of the T-money app (com.tmoney.inapp/.BillingService), as TmoneyService calls it.
interface ITMoneyBillingService {
    void registerCallback(ITMoneyBillingServiceCallback callback);
    void unregisterCallback(ITMoneyBillingServiceCallback callback);
    void sendBalanceRequest(in Bundle request);
    void sendBillingRequest(in Bundle request);
}
