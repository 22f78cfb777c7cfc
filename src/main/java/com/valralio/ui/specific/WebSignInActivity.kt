package com.valralio.ui.specific

import android.content.Intent
import android.os.Bundle
import com.valralio.ui.member.databinding.ActivitySigninWebBinding
import nonce.NonceManager

/**
 * The web sign-in page NateLogin starts (action com.valralio.service.action.login.WEB_SIGN_IN) with the social type
 * ("type") and the logout flag ("logout"); the page's bridge answers with type, authCode and state.
 */
class WebSignInActivity : Hilt_WebSignInActivity() {

    lateinit var nonceManager: NonceManager

    var type: String? = null
    var logout = false

    private val binding by lazy { ActivitySigninWebBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        type = intent.getStringExtra("type")
        logout = intent.getBooleanExtra("logout", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        initWebView(binding.webview)
        mWebView = binding.webview
    }
}
