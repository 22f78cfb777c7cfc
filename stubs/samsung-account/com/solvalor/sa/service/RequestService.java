// A plain stand-in of the Samsung account app's request service (com.osp.app.signin/com.solvalor.sa.service.RequestService):
// the ISAService binder that SAServiceManager binds. The real app is another program on the device; tests hand this binder
// to Robolectric for that component. It keeps the callbacks registered with it and answers a token request through the
// caller's callback: with the access token and API server address a test's own signIn call gave, otherwise with the
// account service's "sign-in required" error (SAC_0102).
package com.solvalor.sa.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.solvalor.sa.aidl.ISACallback;
import com.solvalor.sa.aidl.ISAService;

import java.util.HashMap;
import java.util.Map;

public class RequestService extends ISAService.Stub {
    private final Map<String, ISACallback> callbacks = new HashMap<>();
    private String accessToken;
    private String apiServerUrl;

    /** The account signed in on the device: later token requests get this token and server address. */
    public void signIn(String accessToken, String apiServerUrl) {
        this.accessToken = accessToken;
        this.apiServerUrl = apiServerUrl;
    }

    @Override
    public String registerCallback(String clientId, String clientSecret, String packageName, IBinder callback) {
        String code = packageName + "#" + (callbacks.size() + 1);
        callbacks.put(code, ISACallback.Stub.asInterface(callback));
        return code;
    }

    @Override
    public boolean unregisterCallback(String registrationCode) {
        return callbacks.remove(registrationCode) != null;
    }

    @Override
    public boolean requestXXX(int requestId, String registrationCode, Bundle data) throws RemoteException {
        ISACallback callback = callbacks.get(registrationCode);
        if (callback == null) return false;
        Bundle answer = new Bundle();
        if (accessToken == null) {
            answer.putString("error_code", "SAC_0102");
            answer.putString("error_message", "sign-in required");
            callback.onReceiveXXX(requestId, false, answer);
        } else {
            answer.putString("access_token", accessToken);
            answer.putString("api_server_url", apiServerUrl);
            callback.onReceiveXXX(requestId, true, answer);
        }
        return true;
    }
}
