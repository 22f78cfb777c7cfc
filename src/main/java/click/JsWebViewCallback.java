/*
 * Six callback methods with positional parameters, one of them receiving the WebView itself and a
 * flag, for script-driven web view events.
 */
package click;

import android.webkit.WebView;

public interface JsWebViewCallback {
    void onJsSendMessage(String p0, String p1, String p2);

    void onJsPopup(String p0, String p1, String p2, String p3, String p4);

    void onJsFullscreen(WebView p0, String p1, boolean p2);

    void onJsWebviewFinish();

    void onJsWebviewResponse(String p0);

    void onJsWebviewResponsePhone(String p0);
}
