package com.valralio.ui.specific

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.login.LoginEffect
import app.login.LoginNavigationEvent
import app.login.PopupEvent
import app.login2.LoginResultIntent
import com.valralio.api.common.RequestInfo
import com.valralio.component.apimanager.ServiceManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.ui.member.databinding.ActivityMemberStartBinding
import kotlinx.coroutines.launch
import log.Logger
import member.jointerms.MemberActivityViewModel
import member.model.MemberInitData
import resources.Strings
import provider.AppAssistProvider
import provider.AppPlayerProvider
import provider.DeviceProvider

/**
 * The store's login start screen (action com.valralio.service.action.login.OSS_START): it hosts the member start
 * fragments in member_nav_host_fragment and hands the caller the login result that LoginResultIntent builds.
 * The fragments share MemberActivityViewModel with it: the screen fills its login request from the launch intent and
 * answers its effects (the login result, errors, back press), popups and progress.
 */
class OssStartActivity : Hilt_OssStartActivity() {

    companion object {
        private const val TAG = "OssStartActivity"

        /** The member screens' code for a sign-in that ended without a login. */
        private const val LOGIN_CANCEL = -202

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

    private val viewModel: MemberActivityViewModel by viewModels()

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
        viewModel.initData(this, MemberInitData(apiConfigData ?: ApiConfigData(), iapVersionCode, processType, resultLoginData))
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        lifecycleScope.launch { viewModel.getNavigation().collect { onLoginEffect(it) } }
        lifecycleScope.launch { viewModel.getSideEffects().collect { onNavigationEvent(it) } }
        lifecycleScope.launch { viewModel.getEvents().collect { onPopupEvent(it) } }
        lifecycleScope.launch { viewModel.getProgress().collect { if (it) startLoadingAnimation(false) else stopLoadingAnimation() } }
    }

    private fun onLoginEffect(effect: LoginEffect) {
        Logger.d(TAG, "onLoginEffect : $effect")
        when (effect) {
            is LoginEffect.LoginResultEffect -> {
                val result = loginHelper.createResultIntent(effect.code, viewModel.getInitState().callerInfo, effect.result)
                // the legacy in-app screens read their request info back, with the sign-in's eToken
                intent.getParcelableExtra<RequestInfo>("request_info")?.let {
                    result.putExtra("request_info", ServiceManager.getInstance().createRequestInfo(it, effect.result.memCert.eToken))
                }
                setResult(RESULT_OK, result)
                finish()
            }
            is LoginEffect.ShowErrorPopup -> showCommonAlarmPopup(effect.popupMsg) { if (effect.needFinish) onFail(effect.code, effect.msg) }
            is LoginEffect.Error -> onFail(effect.code, effect.msg)
            is LoginEffect.FailPin5Error -> onFail(effect.code)
        }
    }

    /** Back on a page: with the dialog the user confirms stopping the sign-in, without it the screen ends at once. */
    private fun onNavigationEvent(event: LoginNavigationEvent) {
        when (event) {
            LoginNavigationEvent.BackPress -> showCommonAlarmPopup(getString(Strings.sign_in_stop), false, { onFail(LOGIN_CANCEL) })
            LoginNavigationEvent.BackPressWithoutDialog -> onFail(LOGIN_CANCEL)
        }
    }

    private fun onPopupEvent(event: PopupEvent) {
        when (event) {
            is PopupEvent.ShowAlertPopup -> showCommonAlarmPopup(event.msg, true, event.listener, event.cancelListener)
            is PopupEvent.ShowDecisionPopup ->
                showDecisionPopup(event.msg, event.negativeRes, event.positiveRes, event.isBackPressToCancelBtn, event.listener)
            is PopupEvent.ShowToast -> Toast.makeText(this, event.msg, event.duration).show()
        }
    }
}
