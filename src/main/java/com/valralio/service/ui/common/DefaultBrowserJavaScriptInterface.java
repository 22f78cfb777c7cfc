/*
 * Exposes methods to JavaScript in a WebView and forwards each call to native code. The host
 * supplies the activity and the WebView. From the activity, the constructor derives two optional
 * helpers: an IMEStatusManager, created only when an activity exists, and a JsWebViewCallback
 * listener, used only when the activity implements it. Calls whose helper is missing are logged
 * and otherwise ignored. WebView runs these methods on a background thread, so
 * android_showKeyboard posts its view work to the UI thread.
 */
package com.valralio.service.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import click.JsWebViewCallback;
import click.ToastUtil;

import com.valralio.service.common.extensions.ReceiverExtensions;

import log.Logger;

import jsbridge.JsInterfaceHelper;

import java.net.URISyntaxException;

@SuppressWarnings({"unused", "SpellCheckingInspection", "ConstantConditions", "WeakerAccess"})

public class DefaultBrowserJavaScriptInterface {

    // The activity is read once here, so the helpers stay bound to it. getActivity and getWebView
    // below ask the host again on every call.
    public DefaultBrowserJavaScriptInterface(JsInterfaceHelper browserService) {
        this.mBrowserHost = browserService;

        Activity activity = browserService.getActivity();
        if (activity != null) {
            mImeStatusManager = new IMEStatusManager(activity);
        }
        // instanceof is false for null, so a null activity leaves both helpers null.
        if (activity instanceof JsWebViewCallback) {
            mJsListener = (JsWebViewCallback) activity;
        }
    }

    private final String mTag = "DefaultBrowserJavaScriptInterface";
    private final JsInterfaceHelper mBrowserHost;
    private IMEStatusManager mImeStatusManager = null;
    private JsWebViewCallback mJsListener = null;

    private Activity getActivity() {
        return this.mBrowserHost.getActivity();
    }

    private WebView getWebView() {
        return this.mBrowserHost.getWebView();
    }

    @JavascriptInterface
    public void android_fullscreen(final String url, String useBrowser) {
        // webview fullscreen 처리
        Logger.debug(mTag, "JavaScriptInterface.android_fullscreen()");
        Logger.debug(mTag, ">> android_fullscreen.url = " + url);
        Logger.debug(mTag, ">> android_fullscreen.useBrowser = " + useBrowser);
        // mJsListener is null when the activity does not implement the callback, so the call
        // is skipped; only the exact string "Y" means use a browser.
        if (mJsListener != null)
            mJsListener.onJsFullscreen(getWebView(), url, "Y".equals(useBrowser));
    }

    @JavascriptInterface
    public void android_fullscreen(final String url) {
        // webview fullscreen 처리
        Logger.debug(mTag, "JavaScriptInterface.android_fullscreen()");
        Logger.debug(mTag, ">> android_fullscreen.url = " + url);
        if (mJsListener != null)
            mJsListener.onJsFullscreen(getWebView(), url, false);
    }

    @JavascriptInterface
    public void android_hideKeyboard() {
        // 키보드 invisible
        Logger.debug(mTag, "android_hideKeyboard");
        // The hide request is issued on the calling bridge thread; its result still arrives on the
        // main looper through the manager's handler.
        if (mImeStatusManager != null) {
            mImeStatusManager.hideKeyboard(getWebView());
        }
    }

    @JavascriptInterface
    public boolean android_isActiveKeyboard() {
        // 키보드 active
        Logger.debug(mTag, "android_isActiveKeyboard");
        // This returns the cached value rather than a fresh IME query.
        if (mImeStatusManager != null) {
            return mImeStatusManager.isKeyboardShown();
        }
        return false;
    }

    @JavascriptInterface
    public void android_popup(String title, String msg, String btnLeft, String btnLeftAction, String btnRight) {
        // native dialog 표시
        Logger.debug(mTag, "JavaScriptInterface.android_popup()");
        Logger.debug(mTag, ">> android_popup.title = " + title);
        Logger.debug(mTag, ">> android_popup.msg = " + msg);
        Logger.debug(mTag, ">> android_popup.btnLeft = " + btnLeft); // JS Dialog BTN
        Logger.debug(mTag, ">> android_popup.btnLeftAction = " + btnLeftAction);
        Logger.debug(mTag, ">> android_popup.btnRight = " + btnRight); // JS Dialog BTN
        // All five strings, nulls included, are passed on unchanged; the listener builds the
        // dialog.
        if (mJsListener != null)
            mJsListener.onJsPopup(title, msg, btnLeft, btnLeftAction, btnRight);
    }



    @JavascriptInterface
    public void android_sendMessage(String strResult, String nRetCode, String nRetMsg) {
        // web -> caller 를 위한 callback
        Logger.debug(mTag, "JavaScriptInterface.android_sendMessage()");
        Logger.debug(mTag, ">> android_sendMessage.strResult = " + strResult);
        Logger.debug(mTag, ">> android_sendMessage.nRetCode = " + nRetCode);
        Logger.debug(mTag, ">> android_sendMessage.nRetMsg = " + nRetMsg);
        // The return code arrives as a string and is passed on as is, not parsed.
        if (mJsListener != null)
            mJsListener.onJsSendMessage(strResult, nRetCode, nRetMsg);
    }

    @JavascriptInterface
    public void android_showKeyboard() {
        // 키보드 visible
        Logger.debug(mTag, "android_showKeyboard");
        if (mImeStatusManager != null) {
            // showSoftInput and requestFocus touch views, so they run on the UI thread.
            // getActivity() is dereferenced here and must be non-null.
            getActivity().runOnUiThread(() -> mImeStatusManager.showKeyboard(getWebView()));
        }
    }

    @JavascriptInterface
    public void android_toast(String text) {
        // webview toast
        Logger.debug(mTag, "JavaScriptInterface.android_toast(String toastStr)");
        Logger.debug(mTag, ">> android_toast.text = " + text);
        // TextUtils.isEmpty treats null and "" alike, so neither produces a toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(getActivity(), text, Toast.LENGTH_SHORT);
        }
    }

    @JavascriptInterface
    public boolean isInstalledPackage(String packageName) {
        Logger.debug(mTag, "isInstalledPackage : " + packageName);
        // The check uses the current activity as context, and the boolean goes straight back to
        // the page.
        return ReceiverExtensions.isPackageInstalled(getActivity(), packageName);
    }

    @JavascriptInterface
    public void openDetailOnOsc(String productId) throws URISyntaxException {
        Logger.debug(mTag, "openDetailOnOsc : " + productId);
        if (mBrowserHost == null)
            return;
        // A URISyntaxException is not caught here and leaves the bridge call.
        mBrowserHost.openDetailOnOsc(productId);
    }

    @JavascriptInterface
    public String requestAction(String action, String parameter1, String parameter2) {
        Logger.debug(mTag, "requestAction : " + action);
        if (mBrowserHost == null)
            return null;
        // The host's string reply is returned to the calling JavaScript; a null reply reaches the
        // page as null.
        return mBrowserHost.requestAction(action, parameter1, parameter2);
    }

    @JavascriptInterface
    public void webview_finish() {
        // WebView 종료
        Logger.debug(mTag, "JavaScriptInterface.webview_finish()");
        if (mJsListener != null)
            mJsListener.onJsWebviewFinish();
    }

    @JavascriptInterface
    public void webview_player(String data) {
        Logger.debug(mTag, "webview_player");
    }

    @JavascriptInterface
    public void webview_resPhone(String text) {
        // WeView - response PhoneNumber
        Logger.debug(mTag, "JavaScriptInterface.webview_resPhone()");
        Logger.debug(mTag, ">> webview_resPhone.text = " + text);
        if (mJsListener != null)
            mJsListener.onJsWebviewResponsePhone(text);
    }

    @JavascriptInterface
    public void webview_response(String text) {
        Logger.debug(mTag, "JavaScriptInterface.webview_response()");
        Logger.debug(mTag, ">> webview_response.text = " + text);
        if (mJsListener != null)
            mJsListener.onJsWebviewResponse(text);
    }

    /**
     * IME 상태 모니터링
     */
    public static class IMEStatusManager extends ResultReceiver {
        /**
         * Updated only by onReceiveResult from IME results for requests made through this
         * receiver. It stays false until the first result arrives.
         */
        boolean mKeyboardShown;
        InputMethodManager mInputMethodManager;

        public IMEStatusManager(Context context) {
            // A main-looper Handler makes ResultReceiver deliver onReceiveResult on the main
            // thread, whichever thread issued the request.
            super(new Handler(Looper.getMainLooper()));
            mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        void hideKeyboard(View view) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. Passing
            // this as the receiver lets the IME report the outcome.
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, this);
        }

        boolean isKeyboardShown() {
            return mKeyboardShown;
        }

        void showKeyboard(View view) {
            // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
            // decline to show the keyboard.
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT, this);
            if (view != null) {
                view.requestFocus();
            }
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // SHOWN and UNCHANGED_SHOWN both mean visible afterwards; HIDDEN and UNCHANGED_HIDDEN
            // both mean hidden. Any other code leaves the cached value unchanged.
            switch (resultCode) {
                case InputMethodManager.RESULT_SHOWN:
                case InputMethodManager.RESULT_UNCHANGED_SHOWN:
                    mKeyboardShown = true;
                    break;
                case InputMethodManager.RESULT_HIDDEN:
                case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                    mKeyboardShown = false;
                    break;
            }
        }
    };
}
