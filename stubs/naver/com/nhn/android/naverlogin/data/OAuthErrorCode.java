/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
    NONE(""), CLIENT_USER_CANCEL("user_cancel"), ERROR_NO_CATAGORIZED("no_naver_app");

    private final String code;

    OAuthErrorCode(String code) { this.code = code; }

    public String getCode() { return code; }
}
