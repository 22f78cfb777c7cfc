package com.valralio.component.inapppurchase

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.AccountProvider
import app.errors.SubscriptionError
import app.errors.SubscriptionEvents
import app.errors.SubscriptionViewModel
import app.subscription2.SubscriptionAdapter
import app.util.PermissionChecker
import com.skt.skaf.OA00018282.R
import com.valralio.service.ui.common.CommonAnimationFullScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import log.Logger
import provider.AppAssistProvider

/**
 * Subscription management screen: the signed-in user's subscriptions (SubscriptionViewModel's list) with
 * their status; a tap loads the subscription's detail. A launch with a purchase token opens that
 * subscription's detail. Errors are shown as the view model maps them; a login error closes the screen.
 */
@AndroidEntryPoint
class SubscriptionManagementActivity : IapBaseActivity() {

    lateinit var accountProvider: AccountProvider
    lateinit var assistProvider: AppAssistProvider
    lateinit var permissionUtilHilt: PermissionChecker

    private val viewModel by viewModels<SubscriptionViewModel>()

    private var purchaseToken: String? = null

    private val adapter = SubscriptionAdapter { item -> viewModel.fetchSubscriptionDetail(item) }

    override fun loadLaunchIntent(intent: Intent) {
        purchaseToken = intent.getStringExtra(KEY_PURCHASE_TOKEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subscription_management)
        setLoadingView(findViewById<CommonAnimationFullScreen>(R.id.subscription_loading)!!)
        val emptyText = findViewById<TextView>(R.id.subscription_empty)!!
        findViewById<RecyclerView>(R.id.subscription_list)!!.apply {
            layoutManager = LinearLayoutManager(this@SubscriptionManagementActivity)
            adapter = this@SubscriptionManagementActivity.adapter
        }

        lifecycleScope.launch {
            viewModel.subscriptionListFlow.collect {
                adapter.submitList(it)
                emptyText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.loadingEventFlow.collect { if (it) startLoadingAnimation(false) else stopLoadingAnimation() }
        }
        lifecycleScope.launch { viewModel.fetchErrorEventFlow.collect { showError(it, true) } }
        lifecycleScope.launch { viewModel.errorEventFlow.collect { showError(it, false) } }
        lifecycleScope.launch {
            viewModel.uiEventFlow.collect {
                when (it) {
                    is SubscriptionEvents.ShowDialog -> showCommonAlarmPopup(it.messageResId)
                    is SubscriptionEvents.ShowMessage -> showCommonAlarmPopup(it.messageResId)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.fetchSubscriptionByToken(purchaseToken)?.let { viewModel.fetchSubscriptionDetail(it) }
        }
    }

    private fun showError(error: SubscriptionError, closeAfter: Boolean) {
        Logger.d(TAG, "error: $error")
        val message = when (error) {
            is SubscriptionError.SubscriptionChangeReadyError -> error.message
            else -> getString(R.string.subscription_error_message)
        }
        showCommonAlarmPopup(message) {
            viewModel.dismissError()
            if (closeAfter || error is SubscriptionError.NeedLoginError) finish()
        }
    }

    companion object {
        private const val TAG = "SubscriptionManagementActivity"
        const val KEY_PURCHASE_TOKEN = "purchase_token"
    }
}
