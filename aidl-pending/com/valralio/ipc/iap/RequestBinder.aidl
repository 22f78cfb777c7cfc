package com.valralio.ipc.iap;

import android.content.Intent;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;
import com.valralio.ipc.iap.ResultIap;

// IAP client IPC (IapService -> IapRequestStub, FreePassService -> FreeRequestStub).
// Waits here until com.valralio.ipc.common.ResultHandShake.aidl and the ApiConfigData parcelable land (SHARED, issue 3);
// then it moves to src/main/aidl/com/valralio/ipc/iap/.
interface RequestBinder {
    String getUniqueId(String specifier);
    Intent makeIntent(String specifier, ResultIap callback, String type);
    void requestCommand(String specifier, ResultIap callback, String identifier, String param);
    void requestHandShake(String specifier, ResultHandShake callback, String encodedPublicKey, in ApiConfigData apiConfigData);
}
