package com.valralio.ui.specific

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.login2.LoginResultIntent
import com.valralio.api.common.RequestInfo
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.ui.member.databinding.ActivityMemberStartBinding
import log.Logger
import provider.AppAssistProvider
import provider.AppPlayerProvider
import provider.DeviceProvider

/**
 * The store's login start screen (action com.valralio.service.action.login.OSS_START): it hosts the member start
 * fragments in member_nav_host_fragment and hands the caller the login result that LoginResultIntent builds.
 */
class OssStartActivity : Hilt_OssStartActivity() {

    companion object {
        private const val TAG = "OssStartActivity"

        /** The extras account2.OssLoginIntentHelper writes for the same screen. */
        @JvmStatic
        fun getIntent(context: Context, changeType: String?, apiConfigData: ApiConfigData, loginData: ResultLoginData?, iapVersion: String = ""): Intent =
            Intent(context, OssStartActivity::class.java)
                .putExtra("process_type", changeType)
                .putExtra("api_config", apiConfigData)
                .putExtra("result_login_data", loginData)
                .putExtra("iapVersionCode", iapVersion.toIntOrNull() ?: 0)

        /** The legacy in-app screens' form: the caller's request info goes along under "request_info". */
        @JvmStatic
        fun getIntent(context: Context, requestInfo: RequestInfo?, changeType: String?, apiConfigData: ApiConfigData, loginData: ResultLoginData?): Intent =
            getIntent(context, changeType, apiConfigData, loginData).putExtra("request_info", requestInfo)
    }

    lateinit var loginHelper: LoginResultIntent
    lateinit var appAssistProvider: AppAssistProvider
    lateinit var deviceProvider: DeviceProvider
    lateinit var appPlayerProvider: AppPlayerProvider

    var processType: String? = null
    var apiConfigData: ApiConfigData? = null
    var resultLoginData: ResultLoginData? = null
    var iapVersionCode = 0

    private val binding by lazy { ActivityMemberStartBinding.inflate(layoutInflater) }

    override fun loadLaunchIntent(intent: Intent) {
        processType = intent.getStringExtra("process_type")
        @Suppress("DEPRECATION")
        apiConfigData = intent.getParcelableExtra("api_config")
        @Suppress("DEPRECATION")
        resultLoginData = intent.getParcelableExtra("result_login_data")
        iapVersionCode = intent.getIntExtra("iapVersionCode", 0)
        Logger.d(TAG, "loadLaunchIntent : $processType, ${apiConfigData?.packageName}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
    }
}
