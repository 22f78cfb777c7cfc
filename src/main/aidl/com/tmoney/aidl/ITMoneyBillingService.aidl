package com.tmoney.aidl;

import android.os.Bundle;
import com.tmoney.aidl.ITMoneyBillingServiceCallback;

// Client side of the T-money billing service that storeapi.payment.TmoneyService binds.
interface ITMoneyBillingService {
    void registerCallback(ITMoneyBillingServiceCallback callback);
    void unregisterCallback(ITMoneyBillingServiceCallback callback);
    void sendBalanceRequest(in Bundle bundle);
    void sendBillingRequest(in Bundle bundle);
}
