/*
 * Receives page events that DefaultBrowserJavaScriptInterface forwards from script when the
 * hosting activity implements this type; each method matches one bridge call.
 */
package com.valralio.ui.common;

import android.webkit.WebView;

public interface IWebViewUserActionListener {
	public void onJsPopup(String title, String msg, String btnLeft, String btnLeftAction, String btnRight);
	public void onJsSendMessage(String strResult, String nRetCode, String nRetMsg);
	public void onJsWebviewFinish();
	public void onJsFullscreen(WebView webview, String strUrl, boolean useBrowser);
    public void onJsWebviewResponse(String strResult);
    public void onJsWebviewResponsePhone(String strResult);
}
