package com.valralio.ipc.iap;

import com.valralio.ipc.iap.ResultIap;

// Parks the client's callback while the permission screen is shown (SavingCallbackService).
interface SavingCallbackRequestBinder {
    void saveCallback(ResultIap callback);
}
