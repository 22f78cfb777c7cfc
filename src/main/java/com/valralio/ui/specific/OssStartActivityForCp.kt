package com.valralio.ui.specific

import android.content.Intent
import android.os.Bundle
import account2.TermsHelper
import app.login2.LoginResultIntent
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ui.member.databinding.ActivityMemberStartBinding
import crossplatform.CrossPlatformProvider

/**
 * The login start screen for cross-platform callers: the member start screen with the cross-platform provider and
 * the terms helper its injector sets.
 */
class OssStartActivityForCp : Hilt_OssStartActivityForCp() {

    lateinit var crossPlatformProvider: CrossPlatformProvider
    lateinit var termsHelper: TermsHelper
    lateinit var loginHelper: LoginResultIntent

    var processType: String? = null
    var apiConfigData: ApiConfigData? = null

    private val binding by lazy { ActivityMemberStartBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        processType = intent.getStringExtra("process_type")
        @Suppress("DEPRECATION")
        apiConfigData = intent.getParcelableExtra("api_config")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
    }
}
