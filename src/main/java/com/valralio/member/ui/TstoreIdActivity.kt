/*
 * Hosts a multi-screen T store ID flow whose screens and outcomes are driven by TstoreIdViewModel.
 * It reads a CallerInfo from the launch intent and hands it to the view model. It then collects
 * three view model flows while the activity is at least CREATED: popup events end or fail the
 * activity, fragment state swaps the fragment in the container, and toast state shows messages.
 * Back presses go to the view model rather than closing the screen directly.
 */
package com.valralio.member.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import auth.flow.AuthOutcome
import auth.flow.StatusState
import auth.flow.UiEvent
import click.ToastUtil
import com.valralio.api.model.CallerInfo
import com.valralio.service.common.extensions.setSecure
import com.valralio.service.ui.common.activity.BaseActivity
import com.valralio.ui.member.R
import com.valralio.ui.member.databinding.ActivityMemberBaseBinding
import app.insets.EdgeToEdgeUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.Logger
import app.member.login.TstoreIdViewModel

/**
 * T store id 액티비티
 */
class TstoreIdActivity : BaseActivity(), GeneratedComponentManagerHolder {

    private val tag = "TstoreIdActivity"
    private val viewModel: TstoreIdViewModel by viewModels()
    private val binding by lazy { ActivityMemberBaseBinding.inflate(layoutInflater) }
    private var callerInfo: CallerInfo? = null

    /** Its view model comes from the activity component's Hilt view model factory (AppComponent's TstoreIdViewModel key). */
    private val activityComponentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = activityComponentManager

    override fun generatedComponent(): Any = activityComponentManager.generatedComponent()

    /**
     * Wraps the default factory in Hilt's activity factory, so the `by viewModels()` delegate
     * above gets a Hilt-built TstoreIdViewModel through this activity's component.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * Returns RESULT_OK with the id under "tstore_id" and the token under "tstore_token", then
     * closes. The token is not logged, only the id.
     */
    private fun finishWithResult(id: String, token: String) {
        Logger.debug(tag, "Success id: $id")
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("tstore_id", id)
            putExtra("tstore_token", token)
        })
        finish()
    }

    /**
     * Uses the typed getParcelableExtra overload on API 33 and above, and the untyped one below
     * it. A missing or wrong "caller_info" extra leaves callerInfo null.
     */
    override fun loadLaunchIntent(intent: Intent) {
        intent?.let {
            callerInfo = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("caller_info", CallerInfo::class.java)
            } else {
                it.getParcelableExtra("caller_info")
            }
            Logger.debug(tag, "callerInfo : $callerInfo")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSecure()
        Logger.debug(tag, "onCreate()")

        // Without a CallerInfo, no content is set and nothing is collected. The only way forward
        // is the alert, whose listener calls onFail with code -202 and an empty message.
        val info = callerInfo ?: run {
            showCommonAlarmPopup(getString(R.string.msg_dialog_fail_invalid_parameter)) {
                onFail(-202, "")
            }
            return
        }

        setContentView(binding.root)

        binding.root.setBackgroundColor(Color.WHITE)

        EdgeToEdgeUtils.applyInsetsPadding(this, view = binding.container)

        // The callback is enabled from the start, so every back press reaches
        // viewModel.onBackPressed and the default finish does not run.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // The caller info is given to the view model before any flow is collected.
        viewModel.setCallerInfo(info)
        lifecycleScope.launch {
            Logger.debug(tag, "launch")

            // The three collectors run in parallel child coroutines. They stay active from CREATED
            // until destroy, so they keep receiving even while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                Logger.debug(tag, "repeatOnLifecycle CREATED")
                launch {
                    viewModel.popupEvent.collectLatest { event ->
                        Logger.debug(tag, "launchWhenCreated CREATED TstoreIdState : $event")

                        // Credentials finish with a result, Failed goes to onFail, Dismissed
                        // finishes with no result, and Action shows an alert with the event's
                        // listener. Any other event type is ignored.
                        when (event) {
                            is UiEvent.Credentials -> finishWithResult(event.id, event.token)
                            is UiEvent.Failed -> onFail(event.code, event.msg)
                            is UiEvent.Dismissed -> finish()
                            is UiEvent.Action -> showCommonAlarmPopup(event.msg, event.listener)
                            else -> {}
                        }
                    }
                }
                launch {
                    // Each state maps to one fragment placed in R.id.container. For example,
                    // Success shows TstoreIdFindIdFragment and Timeout shows
                    // TstoreIdResetPwdFragment.
                    viewModel.fragmentState.collectLatest { state ->
                        Logger.debug(tag, "launchWhenCreated CREATED viewStateFlow : $state")
                        when (state) {
                            is AuthOutcome.Cancelled -> {
                                callFragment(R.id.container, TstoreIdLoginFragment.newInstance())
                            }
                            is AuthOutcome.Success -> {
                                callFragment(R.id.container, TstoreIdFindIdFragment.newInstance())
                            }
                            is AuthOutcome.Failure -> {
                                callFragment(R.id.container, TstoreIdFindPwdFragment.newInstance())
                            }
                            is AuthOutcome.Timeout -> {
                                callFragment(R.id.container, TstoreIdResetPwdFragment.newInstance())
                            }
                        }
                    }
                }
                launch {
                    // Only StatusMessage shows a toast with its msg and code. After each toast,
                    // onToastShown is reported to the view model.
                    viewModel.toastState.collectLatest { state ->
                        Logger.debug(tag, "launchWhenCreated CREATED toastStateFlow : $state")
                        when (state) {
                            is StatusState.StatusMessage -> {
                                ToastUtil.show(this@TstoreIdActivity, state.msg, state.code)
                                viewModel.onToastShown()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * The initializer runs when the activity is constructed, so the callback exists before
     * onCreate registers it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.debug(tag, "handleOnBackPressed")
            viewModel.onBackPressed()
        }
    }
}
