package com.solvalor.sa.aidl;

import android.os.Bundle;

// Client side of the account service that SAServiceManager binds. The callback is the hand-written
// com.solvalor.sa.aidl.ISACallback (a Binder); it travels as its binder, as an interface argument does.
interface ISAService {
    String registerCallback(String clientId, String clientSecret, String packageName, IBinder callback);
    boolean unregisterCallback(String registrationCode);
    boolean requestXXX(int requestId, String registrationCode, in Bundle data);
}
