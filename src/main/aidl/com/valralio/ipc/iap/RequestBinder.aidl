package com.valralio.ipc.iap;

import android.content.Intent;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.iap.ResultIap;

// IAP client IPC (IapService -> IapRequestStub, FreePassService -> FreeRequestStub).
interface RequestBinder {
    String getUniqueId(String specifier);
    Intent makeIntent(String specifier, ResultIap callback, String type);
    void requestCommand(String specifier, ResultIap callback, String identifier, String param);
    void requestHandShake(String specifier, ResultHandShake callback, String encodedPublicKey, in ApiConfigData apiConfigData);
}
