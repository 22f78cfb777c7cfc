/* A plain stand-in of the Facebook Android SDK class of this name (the SDK needs the Facebook app and servers): only the members the app calls. */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A button that starts Facebook sign-in: a click gives the registered callback the account signed in in the Facebook app
 * (the current access token, which only a test's own call sets); with none, an error.
 */
public class LoginButton extends Button {
    private List<String> permissions = Collections.emptyList();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) { this(context, null); }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(v -> {
            if (callback == null) return;
            AccessToken signedIn = AccessToken.getCurrentAccessToken();
            if (signedIn != null) callback.onSuccess(new LoginResult(signedIn));
            else callback.onError(new FacebookException("Facebook sign-in is not available"));
        });
    }

    public void setPermissions(String... permissions) { this.permissions = Arrays.asList(permissions); }
    public void setPermissions(List<String> permissions) { this.permissions = permissions; }
    public void setReadPermissions(List<String> permissions) { this.permissions = permissions; }
    public void setReadPermissions(String... permissions) { this.permissions = Arrays.asList(permissions); }
    public List<String> getPermissions() { return permissions; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
