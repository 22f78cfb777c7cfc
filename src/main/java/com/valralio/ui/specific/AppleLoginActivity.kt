/*
 * Hosts a sign-in web page in a WebView built at runtime and returns the outcome to the caller as
 * an activity result. The page reports back through a JavaScript object exposed as "android". The
 * completion call puts the auth code and email into the activity's own intent and sets RESULT_OK.
 * The failure call sets RESULT_CANCELED for a user cancel, or RESULT_FIRST_USER with the error
 * code and message otherwise, and both calls finish the activity. Callers build the launch intent
 * with getIntent and read a success through getExtraAppleToken and getExtraAppleEmail. A loading
 * view follows page start and finish, Back walks the web history first, and onDestroy tears the
 * WebView down.
 */
package com.valralio.ui.specific

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.valralio.component.analytics.FirebaseManager
import com.valralio.ui.OssBaseActivity
import com.valralio.ui.common.CommonToast
import com.cysanix.tstore.v4.CommonEnum
import com.skt.skaf.OA00018282.R
import com.skt.skaf.OA00018282.databinding.ActivityAppleLoginBinding

import v6.l_2

class AppleLoginActivity : OssBaseActivity() {

    companion object {
        private val LOG_TAG = AppleLoginActivity::class.java.simpleName

        // use in intent
        private const val K_EC = "appleid_errorCode"
        private const val K_EM = "appleid_errorMsg"
        /**
         * K_AT and K_AE carry the auth code and email on success, and K_EC and K_EM carry the
         * error code and message on failure; callers read the success pair through the getters
         * below.
         */
        private const val K_AT = "apple_token"
        private const val K_AE = "apple_email"
        /**
         * This boolean launch extra is set by getIntent and checked in onResume to decide whether
         * to show the re-login toast.
         */
        private const val K_RT = "retry_toast"

        // javascript 추가 시 해당 interface 호출 추가해야함
        private var PAGE_URL = r7.a_2.a.k().appleIdBridgePage

        /**
         * The page calls the bridge methods on window.android, for example
         * android.on_complete_appleid_login(code, email).
         */
        private const val JS_INTERFACE_NAME = "android"

        @JvmStatic
        fun getExtraAppleEmail(intent: Intent?) = intent?.getStringExtra(K_AE)

        @JvmStatic
        fun getExtraAppleToken(intent: Intent?) = intent?.getStringExtra(K_AT)

        @JvmStatic
        fun getIntent(context: Context, isRetry: Boolean): Intent {
            com.valralio.utils.OssLog.c(LOG_TAG, "getIntent() - AppleLoginActivity")
            return Intent(context, AppleLoginActivity::class.java).apply {
                putExtra(K_RT, isRetry)
            }
        }
    }

    /**
     * This is left empty; the retry flag is read from intent in onResume instead.
     */
    override fun loadLaunchIntent(mIntent: Intent) {
    }

    /**
     * The binding is lazy, so inflation happens on first use in onCreate, once layoutInflater is
     * available.
     */
    private val viewBinding: ActivityAppleLoginBinding by lazy {
        ActivityAppleLoginBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        l_2.c(window, this, ContextCompat.getColor(this, android.R.color.white))
        l_2.d(window)

        setContentView(viewBinding.root)

        setLoadingView(viewBinding.loadingView)

        // A touch-down that reaches the main layout finishes the activity with whatever result is
        // set, which by default is canceled; returning false leaves the event unconsumed.
        viewBinding.mainLayout.setOnTouchListener { view, mEvent ->
            when (mEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (view.id != R.id.webViewContainer) {
                        finish()
                    }
                }
            }
            false
        }

        with(viewBinding.webViewContainer) {

            // The WebView is created with applicationContext and added by hand, and onDestroy
            // destroys it explicitly.
            addView(WebView(applicationContext).apply {

                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)

                webChromeClient = (object : WebChromeClient() {

                })

                webViewClient = (object : WebViewClient() {

                    // Page finish stops the loading animation that onPageStarted began, so each
                    // redirect during sign-in toggles the loading view.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        com.valralio.utils.OssLog.c(LOG_TAG, "onPageFinished : $url")
                        stopLoadingAnimation()
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        com.valralio.utils.OssLog.c(LOG_TAG, "onPageStarted : $url")
                        startLoadingAnimation(true)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        request?.let {
                            com.valralio.utils.OssLog.c(LOG_TAG, "shouldOverrideUrlLoading = ${request.url}")
                        }
                        // This only logs; returning the default lets the WebView load each URL
                        // itself.
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                })

                // 웹뷰 옵션 설정
                settings.run {
                    javaScriptEnabled = true

                    loadWithOverviewMode = true
                    // With no cache, every launch fetches the bridge page from the network.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                }

                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun webview_finish() {
                        com.valralio.utils.OssLog.c(LOG_TAG, "JavaScriptInterface.webview_finish()")
                        finish()
                    }

                    @JavascriptInterface
                    fun on_complete_appleid_login(authCode: String, email: String) {
                        // The result is the activity's own launch intent, so K_RT travels back to
                        // the caller along with the email and token.
                        intent.run {
                            putExtra(K_AE, email)
                            putExtra(K_AT, authCode)
                            setResult(Activity.RESULT_OK, this)
                        }
                        com.valralio.utils.OssLog.c(LOG_TAG, "on_complete_appleid_login(authCode = ***, email = $email)")
                        finish()
                    }

                    @JavascriptInterface
                    fun on_fail_appleid_login(errorCode: Int, errorMsg: String) {
                        // A user cancel needs errorCode 0 and a message containing "user" followed
                        // later by "cancel" in any case. For example, (0, "User Cancelled") gives
                        // RESULT_CANCELED with no data, while (0, "timeout") or (1001, "user
                        // cancel") take the error branch.
                        if (errorCode == 0 && "[uU][sS][eE][rR].*[cC][aA][nN][cC][eE][lL]".toRegex().containsMatchIn(errorMsg) == true) {
                            setResult(Activity.RESULT_CANCELED, null)
                        } else {
                            intent.run {
                                putExtra(K_EC, errorCode)
                                putExtra(K_EM, errorMsg)
                                // RESULT_FIRST_USER separates a real failure from a user cancel,
                                // and the failure is also sent as an analytics event tagged with
                                // the user and login type.
                                setResult(Activity.RESULT_FIRST_USER, this)
                                // firebase
                                FirebaseManager.logEventLoginFail("Fail Code[$errorCode] msg : $errorMsg", userType = CommonEnum.UserType.apple.name, loginType = getString(R.string.firebase_param_logintype_id))
                            }
                        }
                        com.valralio.utils.OssLog.c(LOG_TAG, "on_fail_appleid_login(authCode = $errorCode, email = $errorMsg)")
                        finish()
                    }
                }, JS_INTERFACE_NAME)

                loadUrl(PAGE_URL)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The toast shows on every resume, not only the first, because the extra stays on the
        // intent.
        if (intent.getBooleanExtra(K_RT, false) == true) {
            CommonToast.show(this, R.string.msg_toast_you_haveto_relogin_becasueof_apple_policy, Toast.LENGTH_LONG)
        }
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history while it can go back; only then does it fall
        // through to the default, which finishes with the current result.
        if (viewBinding.webViewContainer.childCount > 0) {
            val childAt = viewBinding.webViewContainer.getChildAt(0)
            if (childAt is WebView) {
                if(childAt.canGoBack()) {
                    com.valralio.utils.OssLog.c(LOG_TAG, "Webview Url is ${childAt.url}")
                    childAt.goBack()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The childCount and type checks skip teardown when the container holds no WebView;
        // removeAllViews then detaches the destroyed view from the container.
        if (viewBinding.webViewContainer.childCount > 0) {
            val childAt = viewBinding.webViewContainer.getChildAt(0)
            if (childAt is WebView) {
                childAt.removeAllViewsInLayout()
                childAt.destroy()
            }
        }
        viewBinding.webViewContainer.removeAllViews()
    }
}
