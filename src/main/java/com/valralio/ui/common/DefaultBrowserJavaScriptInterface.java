package com.valralio.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.valralio.utils.OssLog;

/**
 * Default Browser 기본 JavascriptInterface 제공 클래스
 * 웹뷰 공통 기능 중 기본 기능을 사용 및 여분의 기능을 추가로 제공하기 위해 제작
 */
public class DefaultBrowserJavaScriptInterface {
    
    /**
     * Bridge exposed to page JavaScript; each annotated method is called from the WebView's
     * JavaScript thread, not the UI thread.
     */
    public Activity mActivity = null;
    private WebView mWebview = null;
    private IMEStatusManager mImeStatusManager = null;
    
    private IWebViewUserActionListener mListener = null;
    
    /**
     * Must be called before the page invokes any method. mListener stays null unless the
     * activity implements IWebViewUserActionListener, and the listener calls are then skipped.
     */
    public void setInitData (Activity act, WebView webview) {
        mWebview = webview;
        mActivity = act;
        if (act instanceof IWebViewUserActionListener) {
            mListener = (IWebViewUserActionListener) act;
        }
        mImeStatusManager = new IMEStatusManager(mActivity);
    }

    @JavascriptInterface
    public void webview_finish() {
        OssLog.d("JavaScriptInterface.webview_finish()");
        if (mListener != null)
            mListener.onJsWebviewFinish();
    }
    
    /**
     * js callback function
     * @param title 팝업 타이틀
     * @param msg 팝업 메시지
     * @param btnLeft 좌측버튼 문구
     * @param btnLeftAction 좌측버튼 동작
     * @param btnRight 우측버튼 문구
     */
    @JavascriptInterface
    public void android_popup(String title, final String msg, final String btnLeft, final String btnLeftAction, final String btnRight) {
        OssLog.d("JavaScriptInterface.android_popup()");
        OssLog.d(">> android_popup.title = " + title);
        OssLog.d(">> android_popup.msg = " + msg);
        OssLog.d(">> android_popup.btnLeft = " + btnLeft);
        OssLog.d(">> android_popup.btnLeftAction = " + btnLeftAction);
        OssLog.d(">> android_popup.btnRight = " + btnRight);
        if (mListener != null)
            mListener.onJsPopup(title, msg, btnLeft, btnLeftAction, btnRight);
    }

    /**
     * 전체화면 요청을 리스너에 전달하는 인터페이스
     * @param url 요청 URL
     */
    @JavascriptInterface
    public void android_fullscreen(String url) {
        OssLog.d("JavaScriptInterface.android_fullscreen()");
        OssLog.d(">> android_fullscreen.url = " + url);
        if (mListener != null)
            mListener.onJsFullscreen(mWebview, url, false);
    }
    
    @JavascriptInterface
    public void android_fullscreen(String url, String useBrowser) {
        OssLog.d("JavaScriptInterface.android_fullscreen()");
        OssLog.d(">> android_fullscreen.url = " + url);
        OssLog.d(">> android_fullscreen.useBrowser = " + useBrowser);
        if (mListener != null)
            mListener.onJsFullscreen(mWebview, url, "Y".equals(useBrowser));
    }
    
    /**
     * 웹 페이지의 결과 메시지를 리스너에 전달하는 인터페이스
     * @param strResult 결과
     * @param nRetCode 결과 코드
     * @param nRetMsg 결과 메시지
     */
    @JavascriptInterface
    public void android_sendMessage(String strResult, String nRetCode, String nRetMsg) {
        OssLog.d("JavaScriptInterface.android_sendMessage()");
        OssLog.d(">> android_sendMessage.strResult = " + strResult);
        OssLog.d(">> android_sendMessage.nRetCode = " + nRetCode);
        OssLog.d(">> android_sendMessage.nRetMsg = " + nRetMsg);
        if (mListener != null)
            mListener.onJsSendMessage(strResult, nRetCode, nRetMsg);
    }
    
    @JavascriptInterface
    public void webview_player(String params) {
    }
    
    /**
     * 웹뷰 응답을 리스너에 전달하는 인터페이스
     * @param strResult 응답 문자열
     */
    @JavascriptInterface
    public void webview_response(String strResult) {
        OssLog.d("JavaScriptInterface.webview_response()");
        OssLog.d(">> webview_response.text = " + strResult);
        if (mListener != null)
            mListener.onJsWebviewResponse(strResult);
    }
    
    /**
     * 번호입력 서비스 결과리턴을 위한 인터페이스
     * @param strResult 입력한 핸드폰 번호
     */
    @JavascriptInterface
    public void webview_resPhone(String strResult) {
        OssLog.d("JavaScriptInterface.webview_resPhone()");
        OssLog.d(">> webview_resPhone.text = " + strResult);
        if (mListener != null)
            mListener.onJsWebviewResponsePhone(strResult);
    }
    
    //------------------------------------------------------------------------
    
    /**
     * 키보드 입력을 위해 키보드를 오픈하는 인터페이스
     */
    @JavascriptInterface
    public void android_showKeyboard() {
        if (mImeStatusManager != null) {
            mActivity.runOnUiThread(() -> mImeStatusManager.showKeyboard(mWebview));
        }
    }

    /**
     * 키보드 입력을 위해 키보드를 숨기는 인터페이스
     */
    @JavascriptInterface
    public void android_hideKeyboard() {
        if (mImeStatusManager != null) {
            mImeStatusManager.hideKeyboard(mWebview);
        }
    }

    /**
     * 키보드 오픈여부를 확인하는 인터페이스
     */
    @JavascriptInterface
    public void android_isActiveKeyboard() {
        if (mImeStatusManager != null) {
            mImeStatusManager.isActive();
        }
    }
    
    /**
     * 화면에 토스트 메시지를 출력하는 인터페이스
     * @param toastStr 출력 메시지
     */
    @JavascriptInterface
    public void android_toast(String toastStr) {
        OssLog.d("JavaScriptInterface.android_toast(String toastStr)");
        OssLog.d(">> android_toast.text = " + toastStr);
        // Null or empty text shows nothing.
        if(!TextUtils.isEmpty(toastStr)) {
            CommonToast.show(mActivity, toastStr, Toast.LENGTH_SHORT);
        }
    }
    
    //------------------------------------------------------------------------

    /**
     * Customized IME status Manager
     */
    public static class IMEStatusManager extends ResultReceiver{
        InputMethodManager imeManager = null;
        boolean imeIsActive = false;

        public IMEStatusManager(Context context) {
            // The Handler binds to the constructing thread's looper, so onReceiveResult runs
            // there.
            super(new Handler());
            imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Both changed and unchanged results map to the same visible state; other codes leave
            // it as is.
            switch (resultCode) {
            case InputMethodManager.RESULT_SHOWN:
                imeIsActive = true;
                break;
            case InputMethodManager.RESULT_UNCHANGED_SHOWN:
                imeIsActive = true;
                break;
            case InputMethodManager.RESULT_HIDDEN:
                imeIsActive = false;
                break;
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                imeIsActive = false;
                break;
            }
        }

        void showKeyboard(View v) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            imeManager.showSoftInput(v, 1, this);
            if (v != null) {
                v.requestFocus();
            }
        }

        /**
         * v must not be null here, unlike showKeyboard.
         */
        void hideKeyboard(View v) {
            imeManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, this);
        }

        boolean isActive() {
            return imeIsActive;
        }
    }
}
