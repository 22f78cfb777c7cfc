/*
 * Provides the shared WebView setup and page-callback handling for web screens built on
 * OssBaseActivity. initWebView sets a WebView's settings, user agent, chrome and page clients,
 * download listener and two JavaScript interfaces, then returns the JsInterfaceHelper it wired in.
 * Windows the page opens go through mChromeClient, which configures each new WebView with
 * initWebView and hosts it in one shared mWebViewDialog. Link clicks are routed by a
 * WebViewClientCallback to app launches, store detail pages or the Play Store, while page-side
 * requests arrive through the JsWebViewCallback overrides. The lateinit providers must be assigned
 * before initWebView runs, since it reads assistProvider directly.
 */
package com.valralio.service.ui.common.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import account.AccountProvider
import app.dialog.CommonDialog
import app.dialog.MessageDialog
import app.dialog.SimpleDialog
import app.dialog.WebViewDialog
import app.urlparse.OneStoreUrlFinder
import app.urlparse.UrlParser
import app.util.PermissionChecker
import billing.BuildFlags
import click.ActivityConstants
import click.JsWebViewCallback
import click.ToastUtil
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.common.extensions.appendUserAgent
import com.valralio.service.data.response.payment.UrlParsedResult
import com.valralio.service.ui.common.DefaultBrowserJavaScriptInterface
import com.valralio.service.ui.common.analytics.AnalyticsWebInterface
import app.config.AppEnvironment
import jsbridge.JsInterfaceHelper
import log.Logger
import provider.AppAssistProvider
import provider.DeviceProvider
import web.WebUrlGenerator
import java.net.URISyntaxException

/**
 * onBackPressed only walks history when mWebView is non-null; if it stays null, back always goes
 * to the superclass.
 */
abstract class BaseOssWebActivity : OssBaseActivity(), JsWebViewCallback {

    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException:
     * initWebView needs assistProvider, appendStaticInfoParams needs accountProvider and
     * assistProvider, and link routing needs urlParseUseCase and urlFindInOneStoreUseCase.
     */
    lateinit var permissionUtilHilt: PermissionChecker
    lateinit var urlParseUseCase: UrlParser
    lateinit var urlFindInOneStoreUseCase: OneStoreUrlFinder
    lateinit var oneStoreWebUrlGenerator: WebUrlGenerator
    lateinit var assistProvider: AppAssistProvider
    lateinit var deviceProvider: DeviceProvider
    lateinit var accountProvider: AccountProvider

    companion object {
        private const val TAG = "OssBaseWebActivity"
        val RESULT_FAIL = 100

        /**
         * When the current page's original URL contains this address, back leaves the screen
         * instead of stepping back in history, even if history exists.
         */
        private const val SKP_CERT_MAIN_URL = "https://cert.mobile-auth.example/m/member/front_cert.jsp"

    }

    protected var isInternalIntent = true

    /**
     * Hosts every WebView created by onCreateWindow; null until the first one, and reset to null
     * when the dialog closes or the activity is destroyed.
     */
    protected var mWebViewDialog: WebViewDialog? = null
    protected var mWebView: WebView? = null
    protected var apiConfigData: ApiConfigData? = null
    /**
     * initWebView reads this for both multiple-window support and automatic window opening, so it
     * must be set before that call for onCreateWindow to be reached.
     */
    protected var mIsMultiWindow = false


    val mChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onCloseWindow(window: WebView) {
            Logger.d(TAG, "mChromeClient onCloseWindow")
            // Removes the closed window's WebView from the shared dialog; nothing happens when no
            // dialog exists.
            mWebViewDialog?.removeWebView(window)
            super.onCloseWindow(window)
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            Logger.d(TAG, "mChromeClient onCreateWindow")
            val newWebView = WebView(this@BaseOssWebActivity)
            // The new WebView gets the same settings, clients and JavaScript interfaces as its
            // parent, so links inside it are routed the same way.
            initWebView(newWebView)

            newWebView.setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
            // The first window creates and shows the dialog, and later ones are added to it. The
            // close listener clears the field so the next window builds a fresh dialog.
            if (mWebViewDialog == null) {
                mWebViewDialog = WebViewDialog(this@BaseOssWebActivity, newWebView)
                mWebViewDialog?.setCloseListener {
                    mWebViewDialog = null
                }
                mWebViewDialog?.show()
            } else {
                mWebViewDialog?.addWebView(newWebView)
            }

            // Handing the new WebView back through the transport and sending the message is what
            // lets the page's window load into it; returning true reports that the window was
            // created.
            val transport = resultMsg?.obj as? WebView.WebViewTransport
            transport?.setWebView(newWebView)
            resultMsg?.sendToTarget()
            return true
        }
    }

    private fun launchIntentFromUrl(strUrl: String) {
        Logger.d(TAG, ">> doWebViewAction")
        if (strUrl.isNotEmpty()) {
            var intent: Intent? = null
            if (strUrl.contains("tstore://")) {
                val strFinalUrl = strUrl.replace("tstore://", "")
                intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.setClassName(
                    "com.skt.skaf.A000Z00040",
                    "com.skt.skaf.A000Z00040.A000Z00040"
                )
                intent.setAction("COLLAB_ACTION")
                intent.putExtra("com.skt.skaf.COL.URI", strFinalUrl.toByteArray())
                intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040")
            } else {
                try {
                    intent = Intent.parseUri(strUrl, Intent.URI_INTENT_SCHEME)
                    restrictToBrowsable(intent)
                } catch (e: URISyntaxException) {
                    Logger.w(TAG, e.toString())
                }
            }
            if (intent != null) {
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.w(TAG, e.toString())
                }
            }
        }
    }

    /**
     * Requiring BROWSABLE and clearing both the component and the selector means a page-supplied
     * intent: URI can only reach activities that declare themselves browsable, not a component it
     * names.
     */
    private fun restrictToBrowsable(intent: Intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
    }

    /**
     * Asks any matching activity to open the URL as video/mp4; a missing handler throws
     * ActivityNotFoundException from startActivity.
     */
    private fun doDownVideoPlay(activity: BaseOssWebActivity, url: String?) {
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(Uri.parse(url), "video/mp4")
        activity.startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Logger.d(TAG, ">> onBackPressed canGoBack : ${mWebView?.canGoBack()}")

        // A null WebView counts as having no history.
        val canGoBack: Boolean = mWebView?.canGoBack() ?: false

        if (canGoBack) {
            val strOriginalUrl: String? = mWebView?.getOriginalUrl()

            Logger.d(TAG, ">> onBackPressed strOriginalUrl : $strOriginalUrl")

            if (strOriginalUrl != null && strOriginalUrl.contains(SKP_CERT_MAIN_URL)) {
                super.onBackPressed()
            } else {
                mWebView?.goBack()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a showing dialog before dropping the reference, so a closed activity keeps no
        // popup dialog.
        if (mWebViewDialog != null) {
            if ((mWebViewDialog != null) && (mWebViewDialog?.isShowing() == true)) {
                mWebViewDialog?.dismiss()
            }
            mWebViewDialog = null
        }
    }

    /**
     * External mode: a null URL becomes empty, listed hosts get the static-info parameters, and
     * the result opens in any browsable app, with a toast if none exists. Internal mode loads into
     * the calling WebView, skipping a null or empty URL or a null view.
     */
    override fun onJsFullscreen(view: WebView?, url: String?, isUseExternal: Boolean) {
        Logger.d(TAG, ">> onJsFullscreen")

        if (isUseExternal) {
            try {

                val strFinalUrl: String = appendStaticInfoParams(url ?: "")

                // 외부화면
                val intent = Intent("android.intent.action.VIEW", Uri.parse(strFinalUrl))
                intent.addCategory("android.intent.category.BROWSABLE")
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Logger.d(TAG, e.toString())
                ToastUtil.show(
                    this,
                    "\uc2e4\ud589 \uac00\ub2a5\ud55c App\uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.",
                    Toast.LENGTH_SHORT
                )
            }
        } else {
            // 내부화면
            if (!url.isNullOrEmpty()) {
                if (view != null) {
                    view.loadUrl(url)
                }
            }
        }
    }

    override fun onJsPopup(
        popupTitle: String?,
        popupMsg: String?,
        bt1name: String?,
        bt1url: String?,
        bt2name: String?
    ) {
        Logger.d(TAG, ">> onJsPopup")

        // Two buttons are shown only when both names are non-empty; the positive button launches
        // bt1url (null becomes empty) and the negative one does nothing.
        if ((bt1name != null && bt1name.isNotEmpty())) {
            if ((bt2name != null && bt2name.isNotEmpty())) {
                val strFinalUrl: String = bt1url ?:""

                val mMessageDialog = MessageDialog(
                    this@BaseOssWebActivity, popupTitle, popupMsg, bt1name, bt2name,
                    object : CommonDialog.ButtonListener {
                        override fun onClickPositiveBtn() {
                            launchIntentFromUrl(strFinalUrl)
                        }

                        override fun onClickNegativeBtn() {}
                    }
                )
                mMessageDialog?.let { mMessageDialog.show() }
                return
            }
        }

        // With only bt1name its url is used; otherwise bt2name is shown without a url
        val hasBt1name = !bt1name.isNullOrEmpty()
        val strFinalUrl: String = (if (hasBt1name) bt1url else null) ?: ""

        // 확인만 제공되는 알림창
        val dlg = SimpleDialog(this)
        dlg.setTitle(popupTitle)
        dlg.setMessageText(popupMsg ?: "")
        dlg.setConfirmText((if (hasBt1name) bt1name else bt2name) ?: "")
        // The launch runs on any dismissal, not only on confirm. For example, with bt1name empty
        // and bt2name "OK", the button reads OK and the URL is empty, so launchIntentFromUrl does
        // nothing.
        dlg.setOnDismissListener { dialog ->
            run {
                launchIntentFromUrl(strFinalUrl)
            }
        }
        dlg.show()
    }

    override fun onJsWebviewFinish() {
        Logger.d(TAG, ">> onJsWebviewFinish")
        // runOnUiThread runs finish on the main thread, posting it there when this is called from
        // another thread.
        runOnUiThread { finish() }
    }

    /**
     * These callbacks only log here; overriding subclasses supply any behaviour.
     */
    override fun onJsWebviewResponse(webUrl: String?) {
        Logger.d(TAG, ">> onJsWebviewResponse")
    }

    override fun onJsWebviewResponsePhone(webUrl: String?) {
        Logger.d(TAG, ">> onJsWebviewResponsePhone")
    }

    override fun onJsSendMessage(result: String?, invokeURL: String?, url: String?) {
        Logger.d(TAG, ">> onJsWebviewResponsePhone")

    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(view: WebView): JsInterfaceHelper {
        Logger.d(TAG, "initWebView")

        val mJsInterfaceHelper = JsInterfaceHelper(this, view)
        val settings: WebSettings = view.settings
        settings.setJavaScriptEnabled(true)
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(mIsMultiWindow)
        settings.setSupportMultipleWindows(mIsMultiWindow)
        settings.setDomStorageEnabled(true)
        settings.setBuiltInZoomControls(true)
        // A fixed 100 percent text zoom keeps the system font scale from resizing page text.
        settings.setTextZoom(100)

        settings.appendUserAgent(
            assistProvider.getUserAgent(BuildFlags.IS_GAME_LOOP)
        )
        // Clearing history right after setup means back navigation cannot return to pages loaded
        // before this configuration.
        view.clearHistory()

        view.setWebChromeClient(mChromeClient)
        view.setWebViewClient(
            WebViewClientFactory.create(
                object : WebViewClientCallback {
                    // A null URL returns at once, and an unparseable one is logged and dropped. If
                    // no activity matches, an intent: URL falls back to the Play Store page for
                    // the intent's package; anything else shows the launch-failed alert.
                    override fun launchApplication(url: String?) {
                        Logger.d(TAG, "launchApplication: $url")

                        val intent = try {
                            Intent.parseUri(url ?: return, Intent.URI_INTENT_SCHEME)
                        } catch (e: URISyntaxException) {
                            Logger.w(TAG, "error : ${e.message}")
                            return
                        }
                        restrictToBrowsable(intent)
                        Logger.d(TAG, "[intent] $intent")
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Logger.w(TAG, "error : ${e.message}")
                            if (url.isNullOrEmpty() || !url.startsWith("intent:")) {
                                this@BaseOssWebActivity.showCommonAlarmPopup(ActivityConstants.APP_LAUNCH_FAILED)
                            } else {
                                openGooglePlayStore(intent.getPackage())
                            }
                        }
                    }

                    // Opens the product detail through the same JsInterfaceHelper the page uses.
                    override fun openOneStore(urlParsedResult: UrlParsedResult.OneStoreResult) {
                        Logger.d(TAG, "openONEStore: ${urlParsedResult.getUri()}")
                        mJsInterfaceHelper.openDetailOnOsc(urlParsedResult.productId)
                    }

                    // Pins the Play Store app by package; any failure, such as that app being
                    // absent, is only logged.
                    private fun openGooglePlayStore(packageName: String?) {
                        Logger.d(TAG, "openGooglePlayStore: $packageName")
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("market://details?id=$packageName")
                            intent.setPackage("com.android.vending")
                            startActivity(intent)
                        } catch (e: Exception) {
                            Logger.w(TAG, "openGooglePlayStore: ${e.message}")
                        }
                    }

                    // Installed targets launch directly. Otherwise
                    // urlFindInOneStoreUseCase.resolve is tried: a OneStoreResult opens its
                    // product detail through the helper, and any other result falls back to the
                    // Play Store by package name.
                    override fun launchRunnableResult(urlParsedResult: UrlParsedResult.RunnableResult) {
                        Logger.d(TAG, "launchRunnableResult: $urlParsedResult")

                        if (urlParsedResult.isInstalled) {
                            launchApplication(urlParsedResult.url)
                        } else {
                            val oneStoreResult = urlFindInOneStoreUseCase.resolve(urlParsedResult)
                            if (oneStoreResult is UrlParsedResult.OneStoreResult
                            ) {
                                mJsInterfaceHelper.openDetailOnOsc(oneStoreResult.productId)
                            } else {
                                openGooglePlayStore(urlParsedResult.packageName)
                            }
                        }
                    }

                    // Delegates to the overridable single-argument willPageLoadingStart, which
                    // returns true in this base class.
                    override fun shouldOverrideUrl(url: String): Boolean {
                        return willPageLoadingStart(url)
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        startLoadingAnimation(false)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        stopLoadingAnimation()
                    }

                    override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        error: SslError?
                    ) {
                        // While the activity is not finishing, shows an alert whose button
                        // finishes the activity; the loading animation is stopped in either case.
                        if (!this@BaseOssWebActivity.isFinishing) {
                            val dialog = SimpleDialog(this@BaseOssWebActivity)
                            dialog.setMessageResource(ActivityConstants.SSL_ERROR_MESSAGE)
                            dialog.showMessageResource(ActivityConstants.SSL_ERROR_BUTTON) { finish() }
                        }
                        stopLoadingAnimation()
                    }

                },
                urlParseUseCase
            )
        )

        // Every download is handed to startDownload, which picks a video player or a browsable app
        // by MIME type.
        view.setDownloadListener { strUrl, strUserAgent, strContentDisposition,
                                   strMimeType, lContentLength ->
            startDownload(
                this,
                strUrl,
                strUserAgent,
                strContentDisposition,
                strMimeType,
                lContentLength
            )
        }

        addWebViewJavaScriptInterface(view, mJsInterfaceHelper)

        // Remote debugging is a process-wide static switch, turned on only in debug mode.
        if (AppEnvironment.isDebugMode()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        return mJsInterfaceHelper
    }

    private fun appendStaticInfoParams(oldUrlString: String): String {
        Logger.d(TAG, "setStaticInfoUrl")

        val STATIC_INFO_HOST = listOf<String>("m.shop.example", "stg.shop.example", "m.shoplink.example", "stg.shoplink.example")

        val filteredHost = STATIC_INFO_HOST.firstOrNull { host ->
            Uri.parse(oldUrlString).host.equals(host, ignoreCase = true)
        }

        if (filteredHost != null) {
            val uri: Uri = Uri.parse(oldUrlString)
            val builder = uri.buildUpon()
            builder.appendQueryParameter("PrePageNm", "0x00")
            builder.appendQueryParameter("VisitPathCd", "SC000")

            if (uri.getQueryParameter("token") == null) {
                builder.appendQueryParameter("token", accountProvider.getAccountInfo().webToken)
            }

            builder.appendQueryParameter("scVer", assistProvider.getAppVersion(packageName))
            return builder.build().toString()
        } else {
            return oldUrlString
        }
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    fun addWebViewJavaScriptInterface(
        webView: WebView,
        jsInterfaceHelper: JsInterfaceHelper
    ) {
        Logger.d(TAG, "addWebViewJavaScriptInterface")

        // The page reaches the helper through the name "android"; the analytics interface is given
        // the application context rather than the activity.
        webView.addJavascriptInterface(
            DefaultBrowserJavaScriptInterface(jsInterfaceHelper) as Any,
            "android"
        )

        webView.addJavascriptInterface(
            AnalyticsWebInterface(
                applicationContext
            ) as Any, "AnalyticsWebInterface"
        )

    }

    /**
     * Link-loading hook for subclasses, reached through shouldOverrideUrl; this base returns true
     * for every URL.
     */
    protected open fun willPageLoadingStart(url: String): Boolean {
        Logger.d(TAG, ">> willPageLoadingStart1 : $url")

        return true
    }

    protected fun willPageLoadingStart(view: WebView?, url: String): Boolean {
        Logger.d(TAG, ">> willPageLoadingStart2 : $url")

        return true
    }

    private fun startDownload(
        activity: BaseOssWebActivity,
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long,
    ) {
        // MIME types ending in video/mp4 or application/mp4 go to a video player, and everything
        // else opens in any browsable app.
        if (!mimeType!!.endsWith("video/mp4") && !mimeType.endsWith("application/mp4")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            activity.startActivity(intent)
        } else {
            doDownVideoPlay(activity, url)
        }
    }

}
