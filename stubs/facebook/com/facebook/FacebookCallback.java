/* A plain stand-in of the Facebook Android SDK class of this name (the SDK needs the Facebook app and servers): only the members the app calls. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);
    void onCancel();
    void onError(FacebookException error);
}
