/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.nhn.android.naverlogin.data;

public enum OAuthLoginState { NEED_INIT, NEED_LOGIN, NEED_REFRESH_TOKEN, OK }
