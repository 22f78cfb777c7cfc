package com.valralio.ui.specific

import android.content.Context
import android.content.Intent
import android.os.Bundle
import account.AccountProvider
import app.usecase.CommonUseCase
import com.valralio.api.common.RequestInfo
import com.valralio.ui.member.databinding.ActivityMemberBaseBinding

/**
 * The identity check the payment screens start (request code ACTIVITY_REQUEST_SMS_AUTH): the caller's request info,
 * telco code, auth type and PASS QA mode.
 */
class AuthStartActivity : Hilt_AuthStartActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context, requestInfo: RequestInfo?, telcoCd: String?, authType: Int, usePassEnvQAMode: Boolean): Intent =
            Intent(context, AuthStartActivity::class.java)
                .putExtra("request_info", requestInfo)
                .putExtra("telco_cd", telcoCd)
                .putExtra("auth_type", authType)
                .putExtra("use_pass_env_qa_mode", usePassEnvQAMode)
    }

    lateinit var mdnLimitCancelUseCase: CommonUseCase
    lateinit var accountProvider: AccountProvider

    var requestInfo: RequestInfo? = null
    var telcoCd: String? = null
    var authType = 0
    var usePassEnvQAMode = false

    private val binding by lazy { ActivityMemberBaseBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        requestInfo = intent.getParcelableExtra("request_info")
        telcoCd = intent.getStringExtra("telco_cd")
        authType = intent.getIntExtra("auth_type", 0)
        usePassEnvQAMode = intent.getBooleanExtra("use_pass_env_qa_mode", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        startLoadingAnimation(true)
    }
}
