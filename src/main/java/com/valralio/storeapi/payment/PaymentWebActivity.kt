/*
 * Hosts a payment page in a WebView and bridges it to native features: deep links and app
 * installs, fingerprint authentication, a Tmoney device service, and system events such as the
 * back key. onCreate creates the Tmoney service and registers the install receiver, then runs
 * initWebView, which binds that service, installs the client from WebViewClientFactory and
 * configures the WebView; onDestroy releases each of these. Native-to-page messages go out as
 * javascript: URLs loaded into the main WebView, while page-to-native requests arrive through the
 * PaymentViewCallback overrides. Subclasses supply the session reset, extra WebView setup, finish
 * behaviour and log tag, and shouldUseDialog chooses between dialog and full-screen presentation
 * of popups and child windows.
 */
package com.valralio.storeapi.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import click.ActivityConstants
import click.ToastUtil
import com.valralio.service.common.extensions.appendUserAgent
import com.valralio.service.common.extensions.dpToPx
import com.valralio.service.common.extensions.getScreenSize
import com.valralio.service.common.extensions.registerReceiverCompat
import com.valralio.service.common.extensions.setStatusBarColor
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.response.payment.UrlParsedResult
import com.skplanet.payplanet.cache.IapCacheManager
import account.AccountProvider
import billing.BuildFlags
import biometric.auth.BiometricUseCase
import biometric.auth.BiometricUtil
import databinding.ActivityBinding
import app.dialog.CommonDialog.ButtonListener
import app.download.DownloadReceiver
import app.config.AppEnvironment
import fingerprint.UiCallback
import log.Logger
import java.io.UnsupportedEncodingException
import java.util.Locale
import java.util.Objects
import javax.inject.Inject
import kotlinx.coroutines.launch
import provider.AppAssistProvider
import provider.AppPlayerProvider
import provider.SettingsProvider
import provider.TelephonyProvider
import app.urlparse.OneStoreUrlFinder
import app.urlparse.UrlParser
import app.usecase.GoogleAdIdUseCase
import app.util.CommonUtil
import app.util.PermissionChecker
import app.payment.webview.ChildWebChromeClient
import app.dialog.MessageDialog
import app.payment.webview.PaymentChildWebViewDialog
import app.payment.webview.PaymentViewCallback
import app.payment.webview.WebViewClientFactory
import org.json.JSONObject

/**
 * 결제와 관련된 WebView를 관리하는 Activity
 */
abstract class PaymentWebActivity : PaymentBaseActivity(), PaymentViewCallback {

    protected var loginInfo: LoginInfo? = null
    @Inject
    lateinit var urlFindInOneStoreUseCase: OneStoreUrlFinder
    @Inject
    lateinit var urlParseUseCase: UrlParser
    @Inject
    lateinit var googleAdIdUseCase: GoogleAdIdUseCase
    @Inject
    lateinit var settingsProvider: SettingsProvider
    @Inject
    lateinit var accountProvider: AccountProvider
    @Inject
    lateinit var assistProvider: AppAssistProvider
    @Inject
    lateinit var appPlayerProvider: AppPlayerProvider
    @Inject
    lateinit var telephonyProvider: TelephonyProvider
    @Inject
    lateinit var permissionUtilHilt: PermissionChecker

    /**
     * Created in onCreate. The Tmoney send methods and onDestroy check isInitialized, so calls
     * made before that are dropped rather than throwing.
     */
    private lateinit var mTmoneyService: TmoneyService

    /**
     * Created lazily by startFingerprint and reused across requests. It is reset to null by
     * stopFingerprint2, by onDestroy and, on API 28+, when an OK or CANCEL result arrives, so the
     * next request builds a fresh instance.
     */
    private var fingerprintAuth: BiometricUseCase? = null

    private var fingerprintCallback: UiCallback = object : UiCallback {
        override fun onAuthResult(webToken: String, resultCode: String, resultMsg: String, requestId: String) {
            runOnUiThread {
                setupBiometricCallback(resultCode)
                // JSONObject.quote turns each value into a quoted, escaped string literal, so
                // values containing quotes or backslashes still form valid JavaScript arguments.
                binding.webView.loadUrl(String.format("javascript:onReceiveAuthFingerprint(%s,%s,%s,%s)", JSONObject.quote(webToken), JSONObject.quote(resultCode), JSONObject.quote(resultMsg), JSONObject.quote(requestId)))
            }
        }

        override fun onResetLayer() {
            runOnUiThread { binding.webView.loadUrl("javascript:onReceiveResetFingerprintLayer()") }
        }

        private fun setupBiometricCallback(code: String) {
            // Only these terminal codes on API 28+ drop the instance; any other code keeps it for
            // further callbacks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ("OK" == code || "CANCEL" == code)) {
                fingerprintAuth = null
            }
        }
    }

    private lateinit var paymentWebViewClient: PaymentWebViewClientBase

    /**
     * Inflated on first access with no locking, so binding must only be read on the main thread.
     * The first reader is TmoneyService creation in onCreate.
     */
    private val bindingLazy: Lazy<ActivityBinding> = lazy(LazyThreadSafetyMode.NONE) { ActivityBinding.inflate(layoutInflater) }

    protected val binding: ActivityBinding
        get() = bindingLazy.value

    /**
     * Holds the last orientation applied to the layout; onConfigurationChanged compares against it
     * so resizing happens once per real change.
     */
    protected var orientation = 0
        private set
    /**
     * Set by the page through setWebHandlesBack; when true, onBackPressed forwards the key to the
     * page instead of asking to leave.
     */
    private var webHandlesBack = false // 뒤로가기(back key 이벤트를 핸들링 할 것인가?)
    private var childDialog: PaymentChildWebViewDialog? = null // 새창 webview 관리
    /**
     * True while the exit dialog is on screen, so repeated showExitPrompt calls do not stack
     * dialogs.
     */
    private var exitPending = false
    /**
     * Install prompt created by handleParsedUrl. While it shows, further deep links neither open a
     * second prompt nor start activities through launchActivity.
     */
    private var dialog: MessageDialog? = null
    /**
     * Empty until clearCacheAfterAdId fetches it; postUrlWithData sends whatever value it holds at
     * that moment.
     */
    private var googleAdId: String = ""
    protected var url: String = "" // 결제 요청 URL
    protected var postData: String = "" // 결제 시 넘어온 데이터
    /**
     * Regenerated from the device key on every postUrlWithData call, so each POST carries a new
     * request id.
     */
    protected var paymentUn: String? = null
        private set
    /**
     * Holds install callbacks keyed by product id; registered in onCreate and unregistered in
     * onDestroy.
     */
    private val installReceiver = DownloadReceiver()

    abstract val logTag: String

    /**
     * 캐시 삭제 전에 호출되는 세션 초기화
     */
    abstract fun resetSession()

    abstract fun setupWebView(webView: WebView)

    abstract fun finishActivity()

    open fun shouldUseDialog(): Boolean = true

    override fun onPostRequested() {
        postUrlWithData()
    }

    /**
     * 구글 ID를 기본으로 캐시를 삭제한다.
     */
    protected fun clearCacheAfterAdId() {
        // The session reset runs before the cache clear. An IllegalStateException from the cache
        // manager is logged and swallowed, so the reset still stands.
        val adClearCache = {
            resetSession()

            try {
                IapCacheManager.getInstance().clearCache()
            } catch (e: IllegalStateException) {
                Logger.warn(logTag, "clear cache IllegalStateException")
            }
        }

        // With a cached id the clear runs synchronously. Otherwise the id is fetched in a
        // coroutine tied to the activity lifecycle, so the clear does not run if the activity is
        // destroyed first.
        if (googleAdId.length > 0) {
            adClearCache()
        } else {
            lifecycleScope.launch {
                googleAdId = googleAdIdUseCase()
                adClearCache()
            }
        }
    }

    /**
     * 기본 시스템 이벤트 처리하던 안드로이드 처리 로직
     */
    protected fun sendSystemEvent(locale: Locale, type: String, value: String) {
        Logger.info(logTag, "sendSystemEvent Start")

        // For type "key" and value "back" this yields
        // javascript:IAPWeb.onSystemEvent('{"type":"key", "value":"back"}');
        val message = String.format(locale, "javascript:IAPWeb.onSystemEvent('{\"type\":\"%s\", \"value\":\"%s\"}');", type, value)
        Logger.info(logTag, "sendSystemEveny message : $message")
        loadUrl2(message)
    }

    /**
     * TMONEY DEVICE SERVICE
     */
    protected fun sendTmoneyRequest(bundleJson: String) {
        // Drops the request silently if onCreate has not yet created the service.
        if (this::mTmoneyService.isInitialized) {
            mTmoneyService.sendTmoneyBalanceRequest(bundleJson)
        }
    }

    protected fun sendTmoneyResponse(bundleJson: String) {
        if (this::mTmoneyService.isInitialized) {
            mTmoneyService.sendTmoneyBillingRequest(bundleJson)
        }
    }

    /**
     * WebView 클라이언트에 플래그 전달
     */
    protected fun setWebClientFlag(fileDownLock: Boolean) {
        // Valid only after initWebView has assigned the lateinit client.
        paymentWebViewClient.setInterceptEnabled(fileDownLock)
    }

    /**
     * 확인창 출력
     */
    protected fun showConfirmDialog(listener: ButtonListener) {
        // Skipped once the activity is finishing, so no dialog is attached to a closing window.
        if (isFinishing) return

        MessageDialog(
            this, ActivityConstants.alertTitle, ActivityConstants.backConfirmMessage, ActivityConstants.confirmPositive,
            ActivityConstants.confirmNegative, listener
        ).setCancelable2(shouldUseDialog()).show()
    }

    /**
     * [title]을 포함한 오류 팝업 출력
     */
    protected fun showErrorPopup(title: String, action: () -> Unit) {
        if (isFinishing) return

        // The install-error format is filled with the app title. The action runs as the dialog's
        // follow-up through showAndThen.
        MessageDialog(
            this,
            ActivityConstants.alertTitle,
            String.format(getString(ActivityConstants.installErrorFormat), title)
        ).setCancelable2(shouldUseDialog()).showAndThen { action() }
    }

    /**
     * Synchronized with stopFingerprint2, so creating, starting and clearing fingerprintAuth
     * cannot interleave. Nothing happens when BiometricUtil reports biometrics unavailable.
     */
    @Synchronized
    fun startFingerprint(requestId: String) {
        if (BiometricUtil.availabilityCheck(this)) {
            if (fingerprintAuth == null) {
                fingerprintAuth = BiometricUseCase(this, fingerprintCallback)
            }
            fingerprintAuth?.startWithRequest(requestId)
        }
    }

    @Synchronized
    fun stopFingerprint2() {
        fingerprintAuth?.cancelAuthentication()
        fingerprintAuth = null
    }

    /**
     * 딥링크 처리. UrlParsedResult.RunnableResult 결과에 따라 처리 분기
     */
    override fun handleParsedUrl(result: UrlParsedResult.RunnableResult) {
        // An installed target is launched directly; otherwise an install prompt appears unless one
        // is already visible. Both buttons clear the field so a later deep link can prompt again,
        // and only the positive button continues to openInstallPage.
        if (result.isInstalled) {
            launchApplication(result.url)
        } else if (dialog == null || !Objects.requireNonNull<MessageDialog>(dialog).isShowing) {
            dialog = MessageDialog(
                this, ActivityConstants.alertTitle, ActivityConstants.installConfirmMessage,
                ActivityConstants.installPositive, ActivityConstants.installNegative,
                object : ButtonListener {
                    override fun onClickNegativeBtn() {
                        dialog = null
                    }

                    override fun onClickPositiveBtn() {
                        dialog = null
                        openInstallPage(result)
                    }
                }).setCancelable2(shouldUseDialog())
            dialog?.show()
        }
    }

    protected fun reloadPostData() {
        binding.webView.loadUrl(url)
        Logger.debug(logTag, "webViewGetUrl : $url")
    }

    override fun launchApplication(uri: String?) {
        Logger.debug(logTag, "launchApplication: $uri")
        // URI_INTENT_SCHEME rebuilds the intent encoded in an intent: URI. Clearing component and
        // selector and adding BROWSABLE leaves an implicit intent that only browsable activities
        // can answer.
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        Logger.debug(logTag, "[intent] " + intent?.toString())
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(logTag, "launchApplication: " + e.message)
            // For an intent: URI, the Play Store is opened with the package parsed from it; any
            // other URI with no handler only shows the launch-failure popup.
            if (uri != null && uri.isNotEmpty() && uri.startsWith("intent:")) {
                openGooglePlayStore(intent.`package`)
            } else {
                showCommonAlarmPopup(ActivityConstants.launchFailedMessage)
            }
        }
    }

    /**
     * 결제 URL 에 POST 데이터를 전송한다.
     */
    protected fun postUrlWithData() {
        // A new request id is made for each post and appended below as PaymentUN.
        paymentUn = CommonUtil.createRequestId(settingsProvider.getDeviceKey())

        val mBuilder = Uri.parse(url).buildUpon()
        // postData becomes the query as-is, then the two parameters are appended encoded. With
        // postData "a=1" and ad id "x", the body is "a=1&GoogleADID=x&PaymentUN=<id>". The body is
        // posted to url itself, not to the built URI.
        mBuilder.encodedQuery(postData)
        mBuilder.appendQueryParameter("GoogleADID", googleAdId)
        mBuilder.appendQueryParameter("PaymentUN", paymentUn)
        val uri = mBuilder.build()
        val data = uri.encodedQuery ?: ""
        try {
            binding.webView.postUrl(url, data.toByteArray(charset("UTF-8")))
            Logger.debug(logTag, "webViewPostUrl : $data")
        } catch (e: UnsupportedEncodingException) {
            Logger.warn(logTag, "error : " + e.message)
            // An encoding failure ends the payment screen through the subclass's finishActivity.
            finishActivity()
        }

    }

    /**
     * Receives the outcome of the install that openInstallPage started for one product.
     */
    private inner class InstallResultCallback(private val result: UrlParsedResult.OneStoreResult) : DownloadReceiver.DownloadCallback {

        override fun onProgress(progress: Int) {
        }

        override fun onSuccess() {
            // After a successful install, the app is launched unless result.getUri() already
            // begins with result.url.
            if (!result.getUri().startsWith(result.url)) {
                launchApplication(result.url)
            }
        }

        override fun onFailure() {
            // Uses the default app title when the result's title is empty; the popup's follow-up
            // re-posts the payment data.
            val title = result.title.takeIf(String::isNotEmpty) ?: getString(ActivityConstants.defaultAppTitle)
            showErrorPopup(title) {
                postUrlWithData()
            }
        }

        override fun onInstalled() {
        }
    }

    private fun openInstallPage(result: UrlParsedResult.RunnableResult) {
        runCatching {
            // Any failure in this block, including a resolution that is not a OneStoreResult or an
            // activity start error, goes to onFailure, which opens the Play Store for the package
            // instead.
            val success = urlFindInOneStoreUseCase.resolve(result)
            if (success !is UrlParsedResult.OneStoreResult) {
                throw IllegalArgumentException("Not UrlParsedResult.OneStoreResult")
            }

            Logger.debug(logTag, "openInstallPage: $success")

            // A stale callback for the same product is removed first, so only the newest
            // InstallResultCallback receives the result.
            if (installReceiver.isRegistered(success.productId)) {
                Logger.debug(logTag, "openInstallPage: Remove old callbacks that have not been removed.")
                installReceiver.unregister(success.productId)
            }

            installReceiver.register(success.productId, InstallResultCallback(success))

            startActivity(success.getIntent())
        }.onFailure { exception ->
            Logger.warn(logTag, "openInstallPage.onFailure : " + exception.message)
            openGooglePlayStore(result.packageName)
        }
    }

    override fun isMainWebView(view: WebView?): Boolean {
        // Reference equality with the main WebView tells it apart from child windows.
        return view == binding.webView
    }

    override fun dismissChild() {
        // The field is cleared even when the dialog is already hidden, so the next
        // openChildWebView always builds a new dialog.
        if (childDialog != null && childDialog?.isShowing == true) {
            childDialog?.dismiss()
        }
        childDialog = null
    }

    override fun focusWebView() {
        binding.webView.isFocusable = true
        binding.webView.isFocusableInTouchMode = true
    }

    protected fun getAccountEmail(): String {
        // Email sources in order: the login's email for social-id accounts, then the device
        // account if GET_ACCOUNTS is granted, else an empty string. Null is never returned.
        val account = accountProvider.getLoginInfo()
        var accountEmail: String?

        accountEmail = if (account.isSocialId()) {
            account.accountEmail
        } else {
            null
        }

        if (accountEmail == null && permissionUtilHilt.hasPermission("android.permission.GET_ACCOUNTS")) {
            accountEmail = accountProvider.getDeviceAccount()
        }

        return if (accountEmail == null) "" else accountEmail
    }

    /**
     * 해당 Activity를 종료한다.
     */
    override fun showExitPrompt() {
        // exitPending is set once the dialog is shown and cleared in its follow-up. That follow-up
        // then finishes the activity after 300 ms on the main looper.
        if (!isFinishing && !exitPending) {
            MessageDialog(
                this,
                ActivityConstants.alertTitle,
                ActivityConstants.exitMessage
            ).setCancelable2(shouldUseDialog()).showAndThen {
                exitPending = false
                Handler(Looper.getMainLooper()).postDelayed(
                    { finishActivity() },
                    300
                )
            }
            exitPending = true
        }
    }

    /**
     * UrlParsedResult.OneStoreResult 딥링크 처리
     */
    override fun launchActivity(result: UrlParsedResult.OneStoreResult) {
        Logger.debug(logTag, "launchActivity: $result")
        // Suppressed while the install prompt is on screen.
        if (dialog == null || !dialog!!.isShowing) {
            startActivity(result.getIntent())
        }
    }

    override fun setWebHandlesBack(handlesBack: Boolean) {
        webHandlesBack = handlesBack
    }

    override fun showLoading(show: Boolean) {
        startLoadingAnimation(show)
    }

    override fun hideLoading() {
        stopLoadingAnimation()
    }

    val currentLocale: Locale
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales.get(0)
        } else {
            resources.configuration.locale
        }

    override fun openChildWebView(childWebView: WebView) {
        // Only one child dialog exists at a time, and a request while one is open is ignored. In
        // dialog mode the child is sized from the same screenSize used for the main WebView.
        if (childDialog == null) {
            childDialog = PaymentChildWebViewDialog(
                this,
                childWebView,
                shouldUseDialog()
            ) { dismissChild() }
            if (shouldUseDialog()) {
                setChildScreenData(screenSize)
            }
            childDialog?.show()
        }
    }

    override fun isChildShowing(): Boolean {
        return childDialog != null && childDialog?.isShowing == true
    }

    override fun isEmptyOrContainsUrl(url: String?): Boolean {
        // Null or empty counts as a match; otherwise this is a case-insensitive substring test
        // against the payment URL, so an empty payment URL matches every string.
        return (url == null || url.isEmpty() || url.contains(this.url, ignoreCase = true))
    }

    /**
     * 디바이스 기본 BackKey 처리.
     */
    override fun onBackPressed() {
        // When the page has claimed the back key, it receives a key/back system event. Otherwise a
        // confirm dialog appears, and its positive button finishes the activity after 300 ms.
        if (!webHandlesBack) {
            showConfirmDialog(object : ButtonListener {
                override fun onClickPositiveBtn() {
                    Handler(Looper.getMainLooper()).postDelayed(
                        { finishActivity() },
                        300
                    )
                }

                override fun onClickNegativeBtn() {
                    // This method is intentionally left blank
                }
            })
        } else {
            sendSystemEvent(currentLocale, "key", "back")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reacts only in dialog mode and only when the orientation differs from the stored one.
        // The main WebView and any child dialog are resized from a single screenSize reading.
        if (shouldUseDialog() && orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            val size = screenSize
            optimizePaymentWebView(size)
            setChildScreenData(size)
        }
    }

    /**
     * WebView 초기화
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.debug(logTag, "mUrl >>> $url")
        Logger.debug(logTag, "mData >>> $postData")

        // Must run before initWebView, which binds this service. Reading binding here also
        // inflates the layout for the first time.
        mTmoneyService = TmoneyService(this, binding.webView)

        // Paired with unregisterReceiver in onDestroy.
        registerReceiverCompat(this, installReceiver, DownloadReceiver.createIntentFilter(), true)

        initWebView()
        // Seeds the stored orientation, so the first onConfigurationChanged resizes only on an
        // actual change.
        orientation = resources.configuration.orientation
    }

    /**
     * Activity destroy 시, UI 관련로직 클린업
     */
    override fun onDestroy() {
        super.onDestroy()
        // Teardown releases Tmoney, cancels any fingerprint session, removes the client observer
        // added in initWebView and unregisters the install receiver.
        if (this::mTmoneyService.isInitialized) {
            mTmoneyService.unbind()
        }
        fingerprintAuth?.cancelAuthentication()
        fingerprintAuth = null
        lifecycle.removeObserver(paymentWebViewClient)

        unregisterReceiver(installReceiver)
        hideLoading()
    }

    override fun onPause() {
        super.onPause()
        // The instance is kept across pause, and onResume calls scheduleCheck on it.
        fingerprintAuth?.cancelLegacy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores WebView history from the activity bundle, pairing with saveState in
        // onSaveInstanceState.
        binding.webView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        fingerprintAuth?.scheduleCheck()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    protected fun isWebHandlesBack(): Boolean {
        return webHandlesBack
    }

    /**
     * WebView 크기 설정 (Game Loop)
     */
    private val screenSize: Point
        get() {
            // Outside GameLoop builds, the full screen size is returned unchanged.
            var point = windowManager.getScreenSize()

            if (BuildFlags.IS_GAME_LOOP == true) {
                // Landscape: width is 40% clamped to 360–520 dp, and height is 90% capped at 720
                // dp only when the screen is at least 577 px tall. For a 2400 x 1080 px screen
                // that starts from 960 and 972 before clamping. Portrait: width is capped at 520
                // dp, and height is half the screen clamped to 480–720 dp.
                point = if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                    Logger.debug(logTag, "getScreenSize Orientation::ORIENTATION_LANDSCAPE")
                    Point(
                        (point.x * 0.4).toInt().coerceIn(
                            dpToPx(360),
                            dpToPx(520)
                        ),
                        if (point.y >= 577) (point.y * 0.9).toInt()
                            .coerceAtMost(dpToPx(720))
                        else point.y
                    )
                } else {
                    Logger.debug(logTag, "getScreenSize Orientation::ORIENTATION_PORTRAIT")
                    Point(
                        point.x.coerceAtMost(dpToPx(520)),
                        (point.y * 0.5).toInt().coerceIn(
                            dpToPx(480),
                            dpToPx(720)
                        )
                    )
                }
            }
            return point
        }

    /**
     * WebView 초기 세팅
     */
    private fun initWebView() {
        // The layout is set and the loading view registered before the client is created and the
        // service bound.
        setContentView(binding.root)
        setLoadingView(binding.layoutAnimationFrame)

        setStatusBarColor(window, this, android.R.color.white)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        mTmoneyService.bind()
        paymentWebViewClient = WebViewClientFactory.create(this, urlParseUseCase)
        // The client observes the activity lifecycle; onDestroy removes it again.
        lifecycle.addObserver(paymentWebViewClient)

        binding.webView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            webViewClient = paymentWebViewClient
            webChromeClient = ChildWebChromeClient(this@PaymentWebActivity, paymentWebViewClient)
            // Runs after the clients are set, so a subclass can replace them. It runs before the
            // settings below, which overwrite any of the same settings the subclass changes.
            setupWebView(this)
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            // Allows the page to open new windows, which are handled by ChildWebChromeClient.
            settings.setSupportMultipleWindows(true)
            settings.domStorageEnabled = true
            settings.saveFormData = false
            settings.builtInZoomControls = true
            settings.textZoom = 100
            // Blocks http resources from loading inside an https page.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            with(CookieManager.getInstance()) {
                setAcceptCookie(true)
                // Third-party cookies are enabled per WebView, here for the main one only.
                setAcceptThirdPartyCookies(binding.webView, true)
            }
        }

        // The appended user-agent suffix depends on whether this is a GameLoop build.
        binding.webView.settings.appendUserAgent(assistProvider.getUserAgent(BuildFlags.IS_GAME_LOOP))
        Logger.debug(logTag, "userAgentString: ${binding.webView.settings.userAgentString}")

        optimizePaymentWebView(screenSize)

        // Remote WebView debugging is enabled only in debuggable environments.
        if (AppEnvironment.isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    protected fun loadUrl2(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun openGooglePlayStore(packageNameFromUrl: String?) {
        Logger.debug(logTag, "openGooglePlayStore: $packageNameFromUrl")

        try {
            // Targets the Play Store package explicitly; if it cannot start, the catch shows a
            // toast instead. Once the store opens, a dialog whose follow-up re-posts the payment
            // data is shown.
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                //Redirects to Google Play Store
                data = Uri.parse("market://details?id=$packageNameFromUrl")

                //Explicitly runs Google Play Store
                setPackage("com.android.vending")
            })

            MessageDialog(
                this, ActivityConstants.alertTitle, ActivityConstants.marketReturnMessage
            ).setCancelable2(shouldUseDialog()).showAndThen { postUrlWithData() }
        } catch (e: Exception) {
            Logger.warn(logTag, "error : " + e.message)
            ToastUtil.showResourceToast(this, ActivityConstants.marketOpenFailed, 0)
        }

    }

    private fun optimizePaymentWebView(value: Point) {
        // Only GameLoop builds resize. The cast requires the WebView's parent to be a FrameLayout,
        // and the view is pinned to the bottom centre.
        if (BuildFlags.IS_GAME_LOOP) {
            val borderlessView = binding.webView
            val layoutParams = borderlessView.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = value.x
            layoutParams.height = value.y
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            borderlessView.layoutParams = layoutParams
        }
    }

    private fun setChildScreenData(value: Point) {
        val width = value.x
        val height = value.y

        Logger.debug(logTag, "setChildScreenData mOrientation:$orientation, width: $width, height: $height")
        // Does nothing when no child dialog exists.
        childDialog?.onSizeChanged(orientation, width, height)
    }

    companion object
}
