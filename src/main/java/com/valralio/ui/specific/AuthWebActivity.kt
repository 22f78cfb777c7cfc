package com.valralio.ui.specific

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valralio.api.common.RequestInfo
import databinding.ActivityWebBinding

/**
 * The identity verification web page (mobile or i-PIN) the guardian consent screen opens with the certification URL
 * it built; the page's own bridge calls end it: its android_sendMessage answer goes back as result, resultCode and resultMsg,
 * the extras its callers read (the verification token as result).
 */
class AuthWebActivity : Hilt_AuthWebActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context, requestInfo: RequestInfo?, isIpin: Boolean, url: String?, isMultiWindow: Boolean): Intent =
            Intent(context, AuthWebActivity::class.java)
                .putExtra("request_info", requestInfo)
                .putExtra("is_ipin", isIpin)
                .putExtra("load_url", url)
                .putExtra("is_multi_window", isMultiWindow)
    }

    var requestInfo: RequestInfo? = null
    var isIpin = false
    var url = ""

    private val binding by lazy { ActivityWebBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        requestInfo = intent.getParcelableExtra("request_info")
        isIpin = intent.getBooleanExtra("is_ipin", false)
        url = intent.getStringExtra("load_url") ?: ""
        mIsMultiWindow = intent.getBooleanExtra("is_multi_window", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        initWebView(binding.webView)
        mWebView = binding.webView
        mWebView?.loadUrl(url)
    }

    override fun onJsSendMessage(result: String?, code: String?, msg: String?) {
        super.onJsSendMessage(result, code, msg)
        setResult(Activity.RESULT_OK, Intent().putExtra("result", result).putExtra("resultCode", code).putExtra("resultMsg", msg))
        runOnUiThread { finish() }
    }
}
