/*
 * Callback that receives the result of an access token request.
 */
package com.valralio.auth;

public interface IGetAccessTokenResult {
    void onResult(AuthManager.AccessTokenResult result);
}
