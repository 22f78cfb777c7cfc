/*
 * Hosts the membership web page in a WebView that is built in code and placed in a container view.
 * onCreate creates that view and lets initWebView configure it, keeping the JavaScript bridge
 * helper it returns. It then opens the membership URL with a form POST carrying the web token that
 * loadLaunchIntent stored, so that token has to be set before onCreate runs. Later activity
 * results are forwarded to the same helper. onDestroy destroys the view it created and clears
 * mWebView, and Back asks for confirmation before closing.
 */
package com.valralio.storeapi.membership

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.setSecure
import databinding.MembershipBinding
import app.dialog.CommonDialog
import app.dialog.MessageDialog
import app.insets.EdgeToEdgeUtils
import jsbridge.JsInterfaceHelper
import log.Logger
import res.ColorRes
import res.StringRes
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MembershipActivity : BaseMembershipActivity() {

    private val tag = "MembershipActivity"

    /* URL */
    private val urlLazy = lazy {
        oneStoreWebUrlGenerator.membershipUrl()
    }
    private val url: String
        get() = urlLazy.value

    private val tokenKey = "token"

    private val webViewKey = "mWeb"

    /** View Binding */
    private lateinit var binding: MembershipBinding

    /** 웹 토큰 */
    private var webToken = ""

    /**
     * Returned by initWebView in onCreate. Activity results are forwarded only once this is set.
     */
    private var jsInterfaceHelper: JsInterfaceHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSecure()
        binding = MembershipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setLoadingView(binding.loadingView)

        // WebView 생성
        val webView = WebView(applicationContext)
        jsInterfaceHelper = initWebView(webView)
        webView.setBackgroundColor(ContextCompat.getColor(this, ColorRes.webViewBackground))

        binding.webViewContainer.addView(webView)

        // 초기 URL 로딩
        Logger.debug(tag, "Url >>> $url")
        // Logs only whether a token is present: an empty token prints as empty, and any other
        // value prints as ****.
        Logger.debug(tag, "WebToken >>> ${if (webToken.isEmpty()) "" else "****"}")

        // postUrl 로 토큰을 넘긴다
        try {
            // Form-encodes the token as the POST body, so a token "a b+c" is sent as
            // token=a+b%2Bc. An empty token still posts "token=".
            val postData = "$tokenKey=" + URLEncoder.encode(webToken, "UTF-8")
            webView.postUrl(url, postData.toByteArray())
        } catch (e: UnsupportedEncodingException) {
            Logger.error(tag, "UnsupportedEncodingException : $e")
            finish()
        }

        // Now WebView is used
        mWebView = webView

        EdgeToEdgeUtils.enableSystemBarsPadding(this, webViewContainer = binding.webViewContainer)
    }

    override fun onResume() {
        super.onResume()

        FirebaseManager.setCurrentScreen(getString(StringRes.screenName), null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 웹뷰 클린업 시작
        val parentLayout = binding.webViewContainer
        // Only the first child is checked, since that is where onCreate added the WebView. Its
        // children are removed before it is destroyed, and then the container itself is emptied.
        if (parentLayout.childCount > 0) {
            val firstChild = parentLayout.getChildAt(0)
            if (firstChild is WebView) {
                firstChild.removeAllViewsInLayout()
                firstChild.destroy()
            }
        }

        parentLayout.removeAllViews()

        mWebView = null // invalidate
    }

    protected val delayMillis: Long = 300L

    private fun showExitDialog(listener: CommonDialog.ButtonListener) {
        if (isFinishing) return

        val exitDialog = MessageDialog(
            activity = this,
            title = StringRes.title,
            message = StringRes.membershipExitMessage,
            positiveButtonResId = StringRes.positive,
            negativeButtonResId = StringRes.negative,
            buttonListener = listener
        )
        exitDialog.show()
    }

    override fun loadLaunchIntent(intent: Intent) {
        intent?.let {
            // A missing extra leaves the token as an empty string rather than null, and onCreate
            // posts it that way.
            webToken = it.getStringExtra("web_token") ?: ""
        } ?: finish()
    }

    override fun onBackPressed() {
        showExitDialog(object : CommonDialog.ButtonListener {
            override fun onClickPositiveBtn() {
                // Finishes after delayMillis (300 ms) rather than at once.
                Handler(Looper.getMainLooper()).postDelayed({ finish() }, delayMillis)
            }

            override fun onClickNegativeBtn() {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.debug(tag, "onActivityResult() requestCode - $requestCode resultCode - $resultCode")

        // Passes the result to the bridge helper along with webViewKey, which names the WebView
        // that should receive it.
        jsInterfaceHelper?.sendActionResult(requestCode, resultCode, data, webViewKey)
    }

}
