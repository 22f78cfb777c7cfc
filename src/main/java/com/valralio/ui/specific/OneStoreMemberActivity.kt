package com.valralio.ui.specific

import android.content.Context
import android.content.Intent
import android.os.Bundle
import account.AccountProvider
import com.valralio.api.common.RequestInfo
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ui.member.databinding.ActivityMemberBaseBinding

/**
 * The member screen the in-app screens open for a sub-account (Samsung installer) login, with the caller's request
 * info and API config.
 */
class OneStoreMemberActivity : Hilt_OneStoreMemberActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context, requestInfo: RequestInfo?, apiConfigData: ApiConfigData?): Intent =
            Intent(context, OneStoreMemberActivity::class.java)
                .putExtra("request_info", requestInfo)
                .putExtra("api_config", apiConfigData)
    }

    lateinit var accountProvider: AccountProvider

    var requestInfo: RequestInfo? = null
    var apiConfigData: ApiConfigData? = null

    private val binding by lazy { ActivityMemberBaseBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        requestInfo = intent.getParcelableExtra("request_info")
        @Suppress("DEPRECATION")
        apiConfigData = intent.getParcelableExtra("api_config")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
    }
}
