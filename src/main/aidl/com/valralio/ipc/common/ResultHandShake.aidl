// Callback of the in-house IPC hand shake: the service answers with its encoded public key, or says the caller
// is not allowed or lacks the permission.
package com.valralio.ipc.common;

oneway interface ResultHandShake {
    void onCompleted(String encodedPublicKey);
    void onNotAllowed();
    void onNotPermissionGranted();
}
