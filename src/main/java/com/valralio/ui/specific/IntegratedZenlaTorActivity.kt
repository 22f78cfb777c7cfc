package com.valralio.ui.specific

import android.content.Intent
import android.os.Bundle
import com.valralio.ui.member.databinding.ActivityAuthIntergratedCiBinding

/** The integrated identity verification web page (activity_auth_intergrated_ci): it loads the URL it is started with. */
class IntegratedZenlaTorActivity : Hilt_IntegratedZenlaTorActivity() {

    var url = ""

    private val binding by lazy { ActivityAuthIntergratedCiBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        url = intent.getStringExtra("load_url") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        initWebView(binding.webView)
        mWebView = binding.webView
        mWebView?.loadUrl(url)
    }
}
