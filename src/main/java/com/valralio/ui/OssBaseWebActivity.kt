/*
 * Hosts one or more WebViews and decides, for each navigation a page starts, whether it loads in
 * the view or is turned into an Android intent such as an app link, a store page or another
 * scheme. initWebView gives every WebView the same settings, view client, chrome client, download
 * listener and JavaScript interfaces. Pop-up windows a page opens get new child WebViews, which
 * are stacked in one MemberWebviewDialog kept in mWebviewDialog until it is dismissed or the
 * activity is destroyed. Callbacks from page script show dialogs whose buttons run actions through
 * doWebViewAction and parseWebIntentUri. Subclasses assign mWebView themselves and must set
 * mIsMultiWindow and the JS helper before calling initWebView, because both are read during
 * initialisation.
 */
package com.valralio.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import c8.r_2
import com.valralio.auth.accountmanager.OneStoreAccountManager
import com.valralio.common.util.AppEnvironment
import com.valralio.common.util.isQAMode
import com.valralio.ipc.common.ApiConfigData
import com.valralio.member.common.AppVersionListener
import com.valralio.member.common.CcsBaseListener
import com.valralio.storeapi.common.datamanager.OpenApiManager
import com.valralio.ui.common.CommonToast
import com.valralio.ui.common.DefaultBrowserJavaScriptInterface
import com.valralio.ui.common.IWebViewUserActionListener
import com.valralio.ui.common.dialog.CommonDialog
import com.valralio.ui.common.dialog.DecisionDialog
import com.valralio.ui.common.dialog.OssAlertDialog
import com.valralio.utils.AnalyticsWebInterface
import java.net.URISyntaxException
import v6.k_2

abstract class OssBaseWebActivity:
    OssBaseActivity(),
    IWebViewUserActionListener {
    private val TAG: String = "OssBaseWebActivity"

    /**
     * onBackPressed checks whether the main view's original URL contains this string; if it does,
     * Back leaves the activity instead of stepping back in the WebView history.
     */
    private val SKP_CERT_MAIN_URL = "https://cert.impay.co.kr/m/member/front_cert.jsp"
    val RESULT_FAIL: Int = 100
    /**
     * The main WebView. Nothing in this class assigns it, so a subclass must. Back handling uses
     * it, and shouldOverrideUrlLoading compares the navigating view against it.
     */
    protected var mWebView: WebView? = null
    private val mBroswerJavascriptInterface = DefaultBrowserJavaScriptInterface()
    /**
     * Every initWebView call overwrites this, so it holds the WebView initialised last, which can
     * be a pop-up child rather than mWebView. The JavaScript interfaces are bound to whatever view
     * this field holds.
     */
    private var mChildWebView: WebView? = null
    /**
     * Stays non-null while a pop-up dialog is open. The dialog's user-action listener sets it back
     * to null, so the next pop-up creates a new dialog instead of adding to a closed one.
     */
    protected var mWebviewDialog: MemberWebviewDialog? = null
    /**
     * Read only inside initWebView. Changing it afterwards does not affect views that are already
     * initialised. When it is false, the WebView does not call onCreateWindow, so pop-ups are not
     * created.
     */
    protected var mIsMultiWindow: Boolean = false
    /**
     * Sent as the EXTRA_IS_INTERNAL_INTENT extra when launchAppPageInOneStore opens a product deep
     * link.
     */
    protected var isInternalIntent: Boolean = true
    /**
     * setInitData reads this during initWebView, so a helper set after a view is initialised is
     * not given to that view's interface.
     */
    private var mJsInterfaceHelper: r_2? = null

    /**
     * A hook for subclasses. When it returns false, shouldOverrideUrlLoading consumes the URL and
     * nothing loads. The default accepts every URL.
     */
    protected open fun willPageLoadingStart(url: String): Boolean {
        com.valralio.utils.OssLog.c(TAG, ">> willPageLoadingStart1 : $url")
        return true
    }

    /**
     * Not open, so subclasses cannot override it; it always returns true.
     */
    protected fun willPageLoadingStart(
        view: WebView?,
        url: String,
    ): Boolean {
        com.valralio.utils.OssLog.c(TAG, ">> willPageLoadingStart2 : $url")
        return true
    }

    /**
     * mViewClient
     *
     *
     * 웹뷰의 이동 및 웹뷰 핸들링을 처리하는 모듈
     */
    private val mViewClient = object : WebViewClient() {
        override fun onFormResubmission(
            view: WebView?,
            dontResend: Message?,
            resend: Message?,
        ) {
            // Sending the resend message tells the WebView to resubmit the form data.
            resend?.sendToTarget()
            super.onFormResubmission(view, dontResend, resend)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            com.valralio.utils.OssLog.c(TAG, "WebViewClient.onPageFinished() : $url")
            stopLoadingAnimation()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            com.valralio.utils.OssLog.c(TAG, "WebViewClient.onPageStarted() : $url")
            // Paired with stopLoadingAnimation in onPageFinished and in the SSL error path. Each
            // page start shows the animation again.
            startLoadingAnimation(false)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?,
        ) {
            com.valralio.utils.OssLog.c(TAG, "WebViewClient.onReceivedSslError()")
            com.valralio.utils.OssLog.c(TAG, ">> view : $view")
            com.valralio.utils.OssLog.c(TAG, ">> handler : $handler")
            // Cancelling aborts the load on any certificate error. The activity then ends when the
            // user dismisses the message.
            handler?.cancel()
            // The dialog is skipped while the activity is already finishing, because a window
            // cannot be shown for it then.
            if (!isFinishing) {
                val dialog = OssAlertDialog(this@OssBaseWebActivity)
                dialog.setTitleStringResource(com.skt.skaf.OA00018282.R.string.msg_payment_ssl_certificate_error)
                dialog.showMsg(com.skt.skaf.OA00018282.R.string.msg_payment_ssl_certificate_expired_error_msg) {
                    finish()
                }
            }
            stopLoadingAnimation()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            com.valralio.utils.OssLog.c(TAG, "WebViewClient.shouldOverrideUrlLoading() url = $url")

            val nextUrl = url ?: ""
            if (!willPageLoadingStart(nextUrl)) {
                return true
            }

            // For this product link the code tries the store app first, then a browser, and if
            // both fail it loads the URL in the view itself.
            if (nextUrl == "https://onesto.re/0000748697" ||
                nextUrl.startsWith("onestore://common/product/0000748697")
            ) {
                try {
                    startPaycoDetailOnOSC()
                } catch (e: ActivityNotFoundException) {
                    try {
                        showPaycoDetailViewForBrowser()
                    } catch (e1: ActivityNotFoundException) {
                        view?.loadUrl(nextUrl)
                    }
                }
                return true
            } else if (nextUrl.startsWith("intent://")) {
                // Declared outside the try block so the ActivityNotFoundException handler can
                // still read the parsed intent's package. It stays null if parsing threw.
                var intent: Intent? = null
                try {
                    intent = parseWebIntentUri(nextUrl)

                    if (intent != null) {
                        startActivity(intent)
                    } else {
                        CommonToast.show(this@OssBaseWebActivity, "App 실행 중 오류가 발생했습니다.(intent)", 0)
                    }
                } catch (e: URISyntaxException) {
                    com.valralio.utils.OssLog.c(TAG, e.toString())
                    CommonToast.show(this@OssBaseWebActivity, "App 실행 중 오류가 발생했습니다.(uri)", 0)
                } catch (e: ActivityNotFoundException) {
                    com.valralio.utils.OssLog.c(TAG, e.toString())
                    val packageName = intent?.getPackage()
                    com.valralio.utils.OssLog.c(TAG, "shouldOverrideUrlLoading packageName: $packageName")
                    // When no app handles the intent, the user is sent to the store page for the
                    // intent's target package if the intent named one.
                    if (!packageName.isNullOrEmpty()) {
                        launchAppPageInOneStore(packageName)
                    } else {
                        CommonToast.show(this@OssBaseWebActivity, "App 실행 중 오류가 발생했습니다.(pkg)", 0)
                    }
                }
                return true
            } else if (nextUrl.startsWith("https://play.google.com/store/apps/details?id=") ||
                nextUrl.startsWith("market://details?id=")
            ) {
                val uri = Uri.parse(nextUrl)
                val packageName: String? = uri.getQueryParameter("id")
                com.valralio.utils.OssLog.c(TAG, "shouldOverrideUrlLoading packageName: $packageName")
                if (!packageName.isNullOrEmpty()) {
                    launchAppPageInOneStore(packageName)
                } else {
                    CommonToast.show(this@OssBaseWebActivity, "App 실행 중 오류가 발생했습니다.(pkg)", 0)
                }
                return true
            } else if (!nextUrl.startsWith("http://") && !nextUrl.startsWith("https://")) {
                var intent: Intent? = null
                try {
                    intent = parseWebIntentUri(nextUrl)
                    startActivity(intent)
                    // If the main view has no history, the external link was its first page. The
                    // activity finishes so it does not stay open with an empty page.
                    if (mWebView == view) {
                        val list = mWebView?.copyBackForwardList()
                        if (list == null || list.size <= 0) {
                            finish()
                        }
                    }
                    return true
                } catch (e: ActivityNotFoundException) {
                    // Only URLs starting with intent: get a fallback: the intent's nextUrl extra
                    // is loaded if present, and otherwise a toast is shown. Other unhandled
                    // schemes are dropped without a message.
                    if (nextUrl.startsWith("intent:")) {
                        var strNextUrl = ""
                        if (intent != null) {
                            strNextUrl = intent.getStringExtra("nextUrl") ?: ""
                            com.valralio.utils.OssLog.c(TAG, ">> nextUrl = $strNextUrl")
                        }
                        if (strNextUrl.isEmpty()) {
                            CommonToast.show(this@OssBaseWebActivity, "실행 가능한 App이 설치되어 있지 않습니다.", 0)
                        } else {
                            view?.loadUrl(strNextUrl)
                        }
                    }
                    return true
                } catch (e: URISyntaxException) {
                    com.valralio.utils.OssLog.c(TAG, e.toString())
                    CommonToast.show(this@OssBaseWebActivity, "App 실행 중 오류가 발생했습니다.", 0)
                    // Returning false on a malformed URI lets the WebView try to load the URL
                    // itself.
                    return false
                }
            }

            // Reached only for http and https URLs that matched no earlier rule; these load in the
            // WebView.
            return false
        }

        fun showPaycoDetailViewForBrowser() {
            // QA mode only changes which product URL opens. The new-task flag starts the browser
            // activity in its own task.
            if (isQAMode()) {
                val intent: Intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://qa.onesto.re/0000743230"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                val intent: Intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://onesto.re/0000748697"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }

        // Pins the view intent to the package returned by r7.a_2.a.e().d(). If no activity in that
        // package handles it, ActivityNotFoundException reaches the caller, which then falls back
        // to the browser.
        fun startPaycoDetailOnOSC() {
            val intent: Intent?
            if (isQAMode()) {
                intent = Intent.parseUri("https://qa.onesto.re/0000743230", Intent.URI_INTENT_SCHEME)
                intent.action = Intent.ACTION_VIEW
                intent.`package` = r7.a_2.a.e().d()
                startActivity(intent)
            } else {
                intent = Intent.parseUri("https://onesto.re/0000748697", Intent.URI_INTENT_SCHEME)
                intent.action = Intent.ACTION_VIEW
                intent.`package` = r7.a_2.a.e().d()
                startActivity(intent)
            }
        }
    }

    /**
     * mChromeClient
     *
     *
     * 웹뷰의 속성과 Dialog의 속성을 세팅하는 모듈
     */
    val mChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onCloseWindow(window: WebView?) {
            com.valralio.utils.OssLog.c(TAG, "mChromeClient onCloseWindow")
            // Removes the closing child view from the pop-up dialog, if a dialog exists.
            mWebviewDialog?.removeWebView(window)
            super.onCloseWindow(window)
        }

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            com.valralio.utils.OssLog.c(TAG, "mChromeClient onCreateWindow")
            // The child goes through initWebView, so it gets the same clients and settings. That
            // call also moves mChildWebView and the JavaScript interfaces onto this child.
            val childWebView = WebView(this@OssBaseWebActivity)
            initWebView(childWebView)

            childWebView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )

            if (mWebviewDialog == null) {
                mWebviewDialog = MemberWebviewDialog(this@OssBaseWebActivity, childWebView)
                mWebviewDialog?.setUserActionListener {
                    mWebviewDialog = null
                }
                mWebviewDialog?.show()
            } else {
                mWebviewDialog?.addWebView(childWebView)
            }
            // Handing the child to the transport and sending resultMsg is what makes the WebView
            // load the pop-up's content into it. Returning true reports that a window was created.
            val transport = resultMsg?.obj as? WebView.WebViewTransport
            transport?.webView = childWebView
            resultMsg?.sendToTarget()
            return true
        }
    }

    /**
     * doWebViewAction
     *
     *
     * 웹뷰 내 버튼 클릭시 처리 모듈
     *
     * @param browserParam String
     */
    private fun doWebViewAction(browserParam: String) {
        com.valralio.utils.OssLog.c(TAG, ">> doWebViewAction")
        // An empty action string does nothing. onJsPopup passes an empty string when no action
        // applies.
        if (browserParam.length > 0) {
            if (browserParam.contains("tstore://")) {
                // Every occurrence of the custom scheme prefix is removed. The rest is sent as
                // UTF-8 bytes to a fixed component, and a missing target is only logged.
                val tstoreUri = browserParam.replace("tstore://", "")
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040")
                intent.action = "COLLAB_ACTION"
                val vcsUri = tstoreUri.toByteArray()
                intent.putExtra("com.skt.skaf.COL.URI", vcsUri)
                intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    com.valralio.utils.OssLog.n(TAG, e.toString())
                }
            } else {
                var intent: Intent? = null
                try {
                    // Any other action is parsed as a web intent. Parse errors and missing
                    // handlers are logged without telling the user.
                    intent = parseWebIntentUri(browserParam)
                    startActivity(intent)
                } catch (e: URISyntaxException) {
                    com.valralio.utils.OssLog.n(TAG, e.toString())
                } catch (e: ActivityNotFoundException) {
                    com.valralio.utils.OssLog.n(TAG, e.toString())
                }
            }
        }
    }

    /**
     * Parses a URI with the intent: scheme rules; for a string that does not start with intent:,
     * Intent.parseUri returns an ACTION_VIEW intent with the string as its data. The result always
     * gets the BROWSABLE category, has any explicit component and selector removed, and has all
     * four URI-grant flags cleared. So a page-supplied intent can only resolve to activities that
     * accept browsable implicit intents. Throws URISyntaxException on malformed input, which every
     * caller here catches.
     */
    private fun parseWebIntentUri(uri: String): Intent {
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        intent.flags = intent.flags and
            (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        return intent
    }

    /**
     * setStaticInfoUrl
     *
     *
     * 정적정보를 구성하는 모듈
     *
     * @param strUrl String
     * @return String
     */
    private fun setStaticInfoUrl(strUrl: String): String {
        com.valralio.utils.OssLog.c(TAG, "setStaticInfoUrl")

        var retUrl = strUrl
        // The host is compared ignoring case. A URL with no parseable host matches no host in the
        // list and is returned unchanged.
        val host = Uri.parse(retUrl).host
        if ("m.tstore.co.kr".equals(host, true) ||
            "stg.tstore.co.kr".equals(host, true) ||
            "m.tsto.re".equals(host, true) ||
            "stg.tsto.re".equals(host, true)
        ) {
            // For a URL on one of the listed hosts with no query, the result is
            // path?PrePageNm=0x00&VisitPathCd=SC000&token=...&scVer=...; a URL that already has a
            // query gets & instead of ?.
            retUrl =
                retUrl + if (!retUrl.contains("?")) "?PrePageNm=0x00" else "&PrePageNm=0x00"
            retUrl += "&VisitPathCd=SC000"
            // The token parameter is added only when "token=" does not appear anywhere in the URL.
            // With no saved web token, an empty token= parameter is still appended.
            if (!retUrl.contains("token=")) {
                var token = OneStoreAccountManager.getLastLoginInfo(applicationContext).getWebToken()
                if (!token.isNullOrEmpty()) {
                    token = "&token=$token"
                } else {
                    token = "&token="
                }
                retUrl += token
            }
            // The value comes from r7.a_2.a.e().c for this app's package name.
            retUrl = retUrl + "&scVer=" + r7.a_2.a.e().c(packageName)
        }
        return retUrl
    }

    /**
     * addWebViewJavaScriptInterface
     *
     *
     * Javascript Interface를 추가하는 모듈
     */
    @SuppressLint(value = ["JavascriptInterface", "AddJavascriptInterface"])
    fun addWebViewJavaScriptInterface() {
        com.valralio.utils.OssLog.c(TAG, "addWebViewJavaScriptInterface")
        // One shared interface object is re-pointed at the current mChildWebView on each call.
        // After a pop-up is created, it refers to the child, not the main view.
        mBroswerJavascriptInterface.setInitData(this, mChildWebView, mJsInterfaceHelper)
        mChildWebView?.addJavascriptInterface(mBroswerJavascriptInterface, "android")
        // The analytics callback ignores every event it receives.
        mChildWebView?.addJavascriptInterface(AnalyticsWebInterface(applicationContext) { _, _ -> }, "AnalyticsWebInterface")
    }

    /**
     * initWebView
     *
     *
     * 웹뷰의 기본 속성을 초기화 하는 모듈
     *
     * @param view WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(view: WebView) {
        com.valralio.utils.OssLog.c(TAG, "initWebView")
        // Assigned first because addWebViewJavaScriptInterface, called at the end of this method,
        // binds to this field.
        mChildWebView = view
        val webSettings = view.getSettings()
        webSettings.setJavaScriptEnabled(true)
        // Caching is off and the cache is cleared on every init, so pages are always fetched
        // again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        // Both flags follow mIsMultiWindow, so page-opened windows reach onCreateWindow only when
        // it is true.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(mIsMultiWindow)
        webSettings.setSupportMultipleWindows(mIsMultiWindow)
        webSettings.setDomStorageEnabled(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setTextZoom(100)

        k_2.a(webSettings, this)

        view.clearCache(true)
        // Clearing history here means a freshly initialised view starts with an empty back list.
        // This affects the empty-history check in shouldOverrideUrlLoading.
        view.clearHistory()
        view.webChromeClient = mChromeClient
        view.webViewClient = mViewClient

        // The WebView never stores downloads. MP4 content types are sent to a viewer with an
        // explicit video/mp4 type, and everything else is opened as a browsable URL. If no app
        // handles it, a toast is shown.
        view.setDownloadListener(DownloadListener { downloadUrl, userAgent, contentDisposition, mimeType, contentLength ->
            try {
                if (mimeType.endsWith("video/mp4") || mimeType.endsWith("application/mp4")) {
                    val webIntent = Intent(Intent.ACTION_VIEW)
                    webIntent.setDataAndType(Uri.parse(downloadUrl), "video/mp4")
                    startActivity(webIntent)
                } else {
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                    webIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    startActivity(webIntent)
                }
            } catch (e: ActivityNotFoundException) {
                com.valralio.utils.OssLog.c(TAG, e.toString())
                CommonToast.show(this, "실행 가능한 App이 설치되어 있지 않습니다.", 0)
            }
        })

        addWebViewJavaScriptInterface()

        if (AppEnvironment.TEST_MODE_ENABLED) {
            // This switch applies to every WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * Looks up the package in the store through OpenApiManager, with three outcomes. On an
     * unsupported device, it opens the market details link. If a product is found, it opens the
     * store product deep link when r7.a_2.a.e().d() is non-empty and a login history exists, and
     * otherwise opens the market link. On an error, it calls onFail, after an alert when a message
     * id is given.
     */
    fun launchAppPageInOneStore(packageName: String) {
        val commonListener: CcsBaseListener = object : CcsBaseListener() {
            override fun onError(statusCode: Int, description: String?) {
                com.valralio.utils.OssLog.c(
                    TAG,
                    "commonListener onError : $statusCode , $description , ${Thread.currentThread()}",
                )
                // A null description is passed as an empty string.
                onFail(statusCode, description?:"")
            }

            override fun onShowErrorPopup(errorMsgId: Int, statusCode: Int, description: String?) {
                com.valralio.utils.OssLog.c(
                    TAG,
                    "commonListener onShowErrorPopup : $errorMsgId , $statusCode , $description , ${Thread.currentThread()}",
                )
                val message = getString(errorMsgId)
                showCommonAlarmPopup(message) { onFail(statusCode, description?:"") }
            }
        }
        OpenApiManager.getAppVersionInOneStore(
            packageName,
            object : AppVersionListener(commonListener) {
                override fun onNotSupportDevice() {
                    com.valralio.utils.OssLog.c(TAG, "launchAppPageInOneStore onNotSupportDevice")
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
                    )
                }
            },
            { prodId ->
                com.valralio.utils.OssLog.c(TAG, "launchAppPageInOneStore exists prodId: $prodId")
                if (r7.a_2.a.e().d().isNotEmpty() &&
                    OneStoreAccountManager.existsLogInHistory(this@OssBaseWebActivity)
                ) {
                    // The deep link is the store product scheme followed by the returned prodId.
                    val uriString = "onestore://common/product/" + prodId
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                    intent.putExtra("EXTRA_IS_INTERNAL_INTENT", isInternalIntent)
                    startActivity(intent)
                } else {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")),
                    )
                }
            },
        )
    }

    /**
     * Back steps through the main view's history. It leaves the activity only when there is no
     * history, or when the current original URL contains the certificate page address.
     */
    override fun onBackPressed() {
        com.valralio.utils.OssLog.c(TAG, ">> onBackPressed")
        com.valralio.utils.OssLog.c(TAG, ">> onBackPressed canGoBack : ${mWebView?.canGoBack()}")
        if (mWebView != null && mWebView!!.canGoBack()) {
            val strOriginalUrl = mWebView?.getOriginalUrl()
            com.valralio.utils.OssLog.c(TAG, ">> onBackPressed strOriginalUrl : $strOriginalUrl")

            if (strOriginalUrl != null && strOriginalUrl.length > 0) {
                if (strOriginalUrl.contains(SKP_CERT_MAIN_URL)) {
                    super.onBackPressed()
                } else {
                    mWebView?.goBack()
                }
            } else {
                mWebView?.goBack()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismissing a pop-up dialog that is still showing keeps it from outliving its activity
        // window.
        if (mWebviewDialog != null) {
            if (mWebviewDialog!!.isShowing()) {
                mWebviewDialog!!.dismiss()
            }
            mWebviewDialog = null
        }
    }

    override fun onJsFullscreen(
        view: WebView?,
        url: String?,
        useBrowser: Boolean,
    ) {
        com.valralio.utils.OssLog.c(TAG, ">> onJsFullscreen")
        if (useBrowser) {
            try {
                // With useBrowser set, the URL first goes through setStaticInfoUrl, so listed
                // hosts get the extra parameters, and then opens in an external browsable app.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(setStaticInfoUrl(url?:"")))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                com.valralio.utils.OssLog.c(TAG, e.toString())
                CommonToast.show(this, "실행 가능한 App이 설치되어 있지 않습니다.", 0)
            }
        } else {
            // Otherwise the URL loads in the calling view; a null or empty URL or a null view is
            // ignored.
            if (url != null && url!!.isNotEmpty() && view != null) {
                view.loadUrl(url)
            }
        }
    }

    override fun onJsPopup(
        title: String?,
        msg: String?,
        btnLeft: String?,
        btnLeftAction: String?,
        btnRight: String?,
    ) {
        com.valralio.utils.OssLog.c(TAG, ">> onJsPopup")
        // With two button labels, a decision dialog is shown in which only the positive button
        // runs the left action; the negative button just closes it.
        if (!btnLeft.isNullOrEmpty() && !btnRight.isNullOrEmpty()) {
            val strSiteUrl2 = btnLeftAction?: ""

            val decisionDialog =
                DecisionDialog(
                    this@OssBaseWebActivity,
                    title,
                    msg,
                    btnLeft,
                    btnRight,
                    object : CommonDialog.UserActionListener {
                        override fun onClickPositiveBtn() {
                            doWebViewAction(strSiteUrl2)
                        }

                        override fun onClickNegativeBtn() {}
                    },
                )
            decisionDialog.show()
        } else if (btnLeft.isNullOrEmpty() || btnRight.isNullOrEmpty()) {
            val btnStr = if (!btnLeft.isNullOrEmpty()) btnLeft else btnRight
            // The action runs only when a left button exists. A right-only popup passes an empty
            // action, which doWebViewAction ignores.
            val siteUrl = if (!btnLeft.isNullOrEmpty()) btnLeftAction else null
            val strSiteUrl1 = siteUrl?: ""

            val ossAlertDialog = OssAlertDialog(this@OssBaseWebActivity)
            ossAlertDialog.setTitle(title)
            ossAlertDialog.setMsg(msg?: "")
            ossAlertDialog.setPositiveButton(btnStr?: "")
            // The action runs on any dismissal, including Back, not only on the button.
            ossAlertDialog.setOnDismissListener(
                object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        doWebViewAction(strSiteUrl1)
                    }
                },
            )
            ossAlertDialog.show()
        }
    }

    override fun onJsSendMessage(
        strResult: String?,
        nRetCode: String?,
        nRetMsg: String?,
    ) {
        // Only logs; the result values are not used.
        com.valralio.utils.OssLog.c(TAG, ">> onJsWebviewResponsePhone")
    }

    override fun onJsWebviewFinish() {
        com.valralio.utils.OssLog.c(TAG, ">> onJsWebviewFinish")
        // finish is posted to the UI thread, so this can be called from any thread.
        runOnUiThread {
            finish()
        }
    }

    override fun onJsWebviewResponse(response: String?) {
        com.valralio.utils.OssLog.c(TAG, ">> onJsWebviewResponse")
    }

    override fun onJsWebviewResponsePhone(response: String?) {
        com.valralio.utils.OssLog.c(TAG, ">> onJsWebviewResponsePhone")
    }

    /**
     * Call this before initWebView so the helper reaches the JavaScript interface.
     */
    fun setJsHelper(jsInterfaceHelper: r_2) {
        mJsInterfaceHelper = jsInterfaceHelper
    }

    protected var apiConfigData: ApiConfigData? = null
}
