package com.valralio.storeapi.payment

import android.accounts.AccountManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.skt.skaf.OA00018282.R
import com.valralio.service.common.extensions.ReceiverExtensions
import com.valralio.service.common.extensions.registerReceiverCompat
import com.valralio.storeapi.common.datamanager.OneStoreDevManager
import com.valralio.ui.BaseActivity
import com.valralio.ui.common.CommonToast
import com.valralio.utils.OssLog

import java.util.Locale

/**
 * 결제 WebView 화면의 부모 (IapPaymentActivity, IapPopupPaymentActivity): 결제 페이지에 데이터를 POST 하고,
 * SMS 인증번호, ISP 앱 설치, 지문 인증, T-money 요청을 페이지와 주고받는다.
 */
abstract class PaymentActivity : BaseActivity() {
    private val TAG = PaymentActivity::class.java.simpleName

    val WAIT_TIME = 300
    val ISP_PACKAGE_NAME = "kvp.jjy.MispAndroid320"
    val URL_DOWNLOAD_ISP = "market://details?id=$ISP_PACKAGE_NAME"
    protected val JS_TEMPLATE_ON_ACTION_RESULT = "javascript:IAPWeb.onActionResult('%d','%d',%s);"

    protected var mPackageName: String? = null
    protected var mServiceName: String? = null
    protected var mUrl: String? = null
    protected var mData: String? = null
    protected var mOrientation = 0
    protected var mLocale: Locale? = null

    @JvmField
    var mWebView: WebView? = null
    internal var mTmoneyService: TmoneyService? = null
    var biometricWrapper: BiometricWrapper? = null
    private val mFingerprintUiCallback = PaymentActivityMFingerprintUiCallback1(this)

    var isReloadAndToast = false
    var isShowingReceivedErrorPopup = false
    private val mDownloadBroadcastReceiver = DownloadBroadcastReceiver()
    private var mSmsBroadcastReceiver: SmsBroadcastReceiver? = null
    var mIspRecentAppInstallDcl: MyIspRecentAppInstallDcl? = null
    private var mIspRecentVersionCheckDcl: MyIspRecentVersionCheckDcl? = null
    private var mIspSupportDeviceCheckDcl: MyIspSupportDeviceCheckDcl? = null

    /** 페이지에 JavaScript 객체를 연결한다. */
    abstract fun onAddJsInterface(webView: WebView?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOrientation = resources.configuration.orientation
        mLocale = resources.configuration.locales.get(0)
        mIspRecentAppInstallDcl = MyIspRecentAppInstallDcl()
        mIspRecentVersionCheckDcl = MyIspRecentVersionCheckDcl()
        mIspSupportDeviceCheckDcl = MyIspSupportDeviceCheckDcl()

        val webView = WebView(this)
        mWebView = webView
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = CustomWebViewClient()
        onAddJsInterface(webView)

        registerReceiverCompat(this, mDownloadBroadcastReceiver, DownloadBroadcastReceiver.getIntentFilter(), true)
        mSmsBroadcastReceiver = SmsBroadcastReceiver(webView).also {
            registerReceiverCompat(this, it, SmsBroadcastReceiver.getIntentFilter(), true)
        }
        mTmoneyService = TmoneyService(this, webView).also { it.bind() }

        if (mUrl.isNullOrEmpty()) {
            OssLog.d(TAG, "no payment url")
            finish()
            return
        }
        postPaymentPage()
    }

    override fun onResume() {
        super.onResume()
        biometricWrapper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        biometricWrapper?.pauseBiometric()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mDownloadBroadcastReceiver)
        mSmsBroadcastReceiver?.let { unregisterReceiver(it) }
        mTmoneyService?.unbind()
        stopBiometricService()
    }

    override fun onBackPressed() {
        showDecisionDialog(this, null, getString(R.string.msg_payment_back_confirm),
            PaymentActivityOnBackPressed1(this))
    }

    private fun postPaymentPage() {
        mWebView?.postUrl(mUrl!!, (mData ?: "").toByteArray(Charsets.UTF_8))
    }

    fun loadUrl(url: String) {
        runOnUiThread { mWebView?.loadUrl(url) }
    }

    /** 화면 방향, 언어 등의 변경을 페이지에 알린다. */
    protected fun sendSystemEvent(type: String, value: String) {
        loadUrl(String.format(mLocale ?: Locale.getDefault(), "javascript:IAPWeb.onSystemEvent('{\"type\":\"%s\", \"value\":\"%s\"}');", type, value))
    }

    /** 단말에 등록된 기본 계정의 이메일 */
    protected val registeredEmail: String
        get() = AccountManager.get(this).getAccountsByType("com.google").firstOrNull()?.name ?: ""

    fun dismissPageLoadingDialog() {
        stopLoadingAnimation(CMD_LOADING)
    }

    /** 결제 페이지를 다시 불러오고 ISP 결제가 취소되었음을 알린다. */
    fun reloadAndIspCancelToast() {
        postPaymentPage()
        CommonToast.show(applicationContext, R.string.msg_isp_payment_cancel, Toast.LENGTH_SHORT)
    }

    @Synchronized
    fun startBiometricService(requestId: String) {
        if (biometricWrapper == null) {
            biometricWrapper = BiometricWrapper(this, mFingerprintUiCallback)
        }
        biometricWrapper?.startBiometric(requestId)
    }

    @Synchronized
    fun stopBiometricService() {
        biometricWrapper?.stopBiometric()
        biometricWrapper = null
    }

    fun showReceivedErrorPopup() {
        if (isShowingReceivedErrorPopup) return
        isShowingReceivedErrorPopup = true
        showInfoDialog(this, getString(R.string.msg_payment_page_error), PaymentActivityShowReceivedErrorPopup1(this))
    }

    /** ISP 앱으로 결제: 설치된 최신 버전이면 앱을 열고, 아니면 설치를 안내한다. */
    private fun startIsp(url: String) {
        OneStoreDevManager.getInstance().loadIspRecentVersionCheck(mIspRecentVersionCheckDcl, ISP_PACKAGE_NAME, url)
    }

    /** 스토어 앱의 상품 화면에서 [channelId]를 받아 설치한다; 결과는 DownloadBroadcastReceiver 로 온다. */
    private fun downloadAndInstall(channelId: String) {
        isReloadAndToast = true
        mDownloadBroadcastReceiver.setCallback(channelId, MyDownloadCallback())
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("onestore://common/product/$channelId?view_type=popup&action_type=finish_after_installed")))
        } catch (e: ActivityNotFoundException) {
            OssLog.w(TAG, e.toString())
            MyDownloadCallback().onFail()
        }
    }

    inner class CustomWebViewClient : WebViewClient() {
        val activity: PaymentActivity
            get() = this@PaymentActivity

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            startLoadingAnimation(CMD_LOADING, false)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            runOnUiThread(PaymentActivityCustomWebViewClientOnPageFinished1(this))
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame == true) showReceivedErrorPopup()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url ?: return false)
            return when (uri.scheme?.lowercase(Locale.ROOT)) {
                "http", "https" -> false
                "ispmobile" -> {
                    startIsp(url)
                    true
                }
                else -> {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                        OssLog.w(TAG, e.toString())
                    }
                    true
                }
            }
        }
    }

    inner class MyDownloadCallback : DownloadBroadcastReceiver.DownloadCallback {
        val activity: PaymentActivity
            get() = this@PaymentActivity

        override fun onStardInstall() {
            CommonToast.show(applicationContext, R.string.msg_isp_installing, Toast.LENGTH_SHORT)
        }

        override fun onProgressDownload(progress: Int) {
        }

        override fun onSuccess() {
            showInfoDialog(activity, getString(R.string.msg_isp_install_success), PaymentActivityMyDownloadCallbackOnSuccess1(this))
        }

        override fun onFail() {
            showInfoDialog(activity, getString(R.string.msg_isp_install_fail), PaymentActivityMyDownloadCallbackOnFail1(this))
        }
    }

    inner class MyIspRecentVersionCheckDcl : OneStoreDevManager.IspRecentVersionCheckDcl(mBaseCommonDataLoaderExceptionHandler) {
        val activity: PaymentActivity
            get() = this@PaymentActivity

        override fun onNotRecentVersion() {
            showDecisionDialog(activity, null, getString(R.string.msg_isp_update), PaymentActivityMyIspRecentVersionCheckDclOnNotRecentVersion1(this))
        }

        override fun nextStep(requestUrl: String?) {
            if (ReceiverExtensions.isPackageInstalled(activity, ISP_PACKAGE_NAME)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl)))
            } else {
                OneStoreDevManager.getInstance().loadIspSupportDeviceCheck(mIspSupportDeviceCheckDcl, ISP_PACKAGE_NAME, requestUrl)
            }
        }
    }

    inner class MyIspSupportDeviceCheckDcl : OneStoreDevManager.IspSupportDeviceCheckDcl(mBaseCommonDataLoaderExceptionHandler) {
        val activity: PaymentActivity
            get() = this@PaymentActivity

        override fun onNotSupportDevice() {
            showInfoDialog(activity, getString(R.string.msg_isp_not_support), PaymentActivityMyIspSupportDeviceCheckDclOnNotSupportDevice1(this))
        }

        override fun downloadAndInstall(channelId: String, requestUrl: String?) {
            this@PaymentActivity.downloadAndInstall(channelId)
        }
    }

    inner class MyIspRecentAppInstallDcl : OneStoreDevManager.IspRecentAppInstallDcl(mBaseCommonDataLoaderExceptionHandler) {
        val activity: PaymentActivity
            get() = this@PaymentActivity

        override fun onNotSupportDevice() {
            showInfoDialog(activity, getString(R.string.msg_isp_not_support), PaymentActivityMyIspRecentAppInstallDclOnNotSupportDevice1(this))
        }

        override fun downloadAndInstall(channelId: String, requestUrl: String?) {
            this@PaymentActivity.downloadAndInstall(channelId)
        }
    }

    companion object {
        const val EXTRA_KEY_URL = "url"
        const val EXTRA_KEY_DATA = "data"
    }
}
