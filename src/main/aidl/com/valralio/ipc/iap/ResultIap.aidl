package com.valralio.ipc.iap;

// Callback of the IAP client IPC: the answer of a command or payment, or its error.
interface ResultIap {
    void onResponse(String response);
    void onError(String identifier, int code, String message);
}
