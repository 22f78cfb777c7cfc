/*
 * Hosts an ad offerwall for a calling app. It reads the app's keys from the launch intent, shows a
 * loading view, runs a login screen, and uses the resulting login token to ask the view model for
 * the user's campaign data. The view model reports back through two LiveData streams, one for the
 * outcome and one for progress, which open the offerwall or an error popup and drive the loading
 * animation. Participation events from the ad SDK flow back into the view model to reserve a
 * reward. Each finish goes through finishWithResult, which always returns RESULT_OK with
 * responseCode and responseMessage extras, so callers must read the code to tell success from
 * failure.
 */
package com.valralio.component.inappads

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import offerwall.DeviceIdComposer
import app.offerwall.InAppAdsViewModel
import offerwall.OfferwallViewIds
import app.offerwall.Outcome
import offerwall.SubscriptionHandler
import account2.OssLoginIntentHelper
import account.AccountProvider
import billing.BuildFlags
import click.ToastUtil
import com.igaworks.adpopcorn.Adpopcorn
import com.igaworks.adpopcorn.AdpopcornExtension
import com.igaworks.adpopcorn.interfaces.IOnestoreEventListener
import com.igaworks.adpopcorn.renewal.ApRewardStyle
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.ui.common.CommonAnimationFullScreen
import log.Logger
import provider.AppPlayerProvider
import com.valralio.component.iaa.Hilt_InAppAdsActivity
import javax.inject.Inject

class InAppAdsActivity : Hilt_InAppAdsActivity() {

    /**
     * Set in the initializer, so the SDK style flag is already in place when this activity later
     * opens an offerwall page.
     */
    init {
        ApRewardStyle.enableEdgeToEdge = true
    }

    private val viewModel: InAppAdsViewModel by viewModels()

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the activity starts; the callback below decides between loading the offerwall and
     * ending with an error.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        Logger.d(TAG, "StartActivityForResult.Callback() :: resultCode($result.resultCode)")

        // Success needs both RESULT_OK and canLaunchLogin(); in every other case the error depends
        // only on canLaunchLogin. True gives INTERNAL_ERROR (10) with errorStringB, false gives
        // BILLING_UNAVAILABLE (2) with errorStringA, so a cancelled login with login allowed ends
        // with code 10.
        when {
            result.resultCode == RESULT_OK && canLaunchLogin() -> {
                // Prefer the token returned by the login screen, fall back to the current account
                loginToken = result.data?.getStringExtra("logintoken")
                    ?: accountProvider.currentLogin().loginToken
                // A token that is blank from both sources stops the flow here with a popup, so no
                // offerwall request is made.
                if (loginToken.isBlank()) {
                    showErrorById(INTERNAL_ERROR, DeviceIdComposer.errorStringB)
                } else {
                    loadOfferWall()
                }
            }

            else -> showErrorById(
                errorCode = if (canLaunchLogin()) {
                    INTERNAL_ERROR
                } else {
                    BILLING_UNAVAILABLE
                },
                errorResId = if (canLaunchLogin()) {
                    DeviceIdComposer.errorStringB
                } else {
                    DeviceIdComposer.errorStringA
                },
            )
        }
    }

    @Inject lateinit var appPlayerProvider: AppPlayerProvider
    @Inject lateinit var accountProvider: AccountProvider

    /**
     * These start empty and are filled by loadLaunchIntent; a missing extra becomes an empty
     * string through orEmpty rather than null, and the values are passed unchanged to the login
     * config, the view model and the SDK.
     */
    private var appKey: String = ""
    private var appHashKey: String = ""
    private var packageName: String = ""
    private var iaaLibraryVersion: String = ""
    /**
     * Set only in the login callback and reused by both loadOfferWall and requestReward.
     */
    private var loginToken: String = ""

    /**
     * Copies the four string extras into fields; a null intent instead ends the flow with an
     * OFFER_WALL_FAILURE popup.
     */
    override fun loadLaunchIntent(intent: Intent) {
        if (intent != null) {
            appKey = intent.getStringExtra("app_key").orEmpty()
            appHashKey = intent.getStringExtra("app_hash_key").orEmpty()
            packageName = intent.getStringExtra("package_name").orEmpty()
            iaaLibraryVersion = intent.getStringExtra("inAppAdsLibraryVersion").orEmpty()

            Logger.d(TAG, "loadLaunchIntent ==============")
            Logger.d(TAG, "appKey: $appKey")
            Logger.d(TAG, "appHashKey: $appHashKey")
            Logger.d(TAG, "packageName: $packageName")
            Logger.d(TAG, "iaaLibraryVersion: $iaaLibraryVersion")
        } else {
            Logger.e(TAG, "loadLaunchIntent() - intent is null")
            showErrorById(OFFER_WALL_FAILURE, DeviceIdComposer.errorStringC)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SubscriptionHandler.layoutResId)

        setLoadingView(findViewById<CommonAnimationFullScreen>(OfferwallViewIds.loadingView)!!)
        observeViewModel()
        viewModel.showProgress()
        // Login starts right away in onCreate, so the loading animation shown by showProgress
        // covers the time until the offerwall opens or an error appears.
        launchLoginFlow()
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this) { outcome ->
            onOfferWallResult(outcome)
        }

        viewModel.progressLiveData.observe(this) { inProgress ->
            onLoadingChanged(inProgress)
        }
    }

    /**
     * A CampaignResult opens the offerwall with its usn, flag and campaign keys, and the key list
     * is cast because the SDK call takes an ArrayList. A Failure shows its own detail text when
     * non-blank, otherwise the generic errorStringC, in both cases with the failure code appended.
     */
    private fun onOfferWallResult(outcome: Outcome) {
        when (outcome) {
            is Outcome.CampaignResult -> {
                Logger.i(TAG, "SuccessOfferWallFlow::Success()")
                Logger.d(TAG, "usn: ${outcome.getUsn()}")
                Logger.d(TAG, "useCommonPoint: ${outcome.isFlag()}")
                Logger.d(TAG, "campaignKeyList: ${outcome.getCampaignKeys()}")

                @Suppress("UNCHECKED_CAST")
                openOfferWall(outcome.getUsn(), outcome.isFlag(), outcome.getCampaignKeys() as ArrayList<String>)
            }

            is Outcome.Failure -> {
                Logger.e(TAG, "SuccessOfferWallFlow::Failure() - code: ${outcome.getCode()}")

                when {
                    !outcome.getDetail().isNullOrBlank() ->
                        showErrorPopup(outcome.getCode(), outcome.getDetail())
                    else -> showErrorById(outcome.getCode(), DeviceIdComposer.errorStringC)
                }
            }
        }
    }

    /**
     * A null value is treated like false, so the animation stops whenever progress is not exactly
     * true.
     */
    private fun onLoadingChanged(inProgress: Boolean?) {
        when (inProgress) {
            true -> startLoadingAnimation(true)
            else -> stopLoadingAnimation()
        }
    }

    /**
     * The user id is set on the SDK before opening, so participation is tied to usn. Closing the
     * wall finishes with LOCAL_SUCCESS_CODE (0) and a null message, the only success exit in this
     * activity.
     */
    private fun openOfferWall(usn: String, useCommonPoint: Boolean, campaignKeyList: ArrayList<String>) {
        Adpopcorn.setUserId(this, usn)

        AdpopcornExtension.openOnestoreOfferWall(
            this,
            campaignKeyList,
            appKey,
            appHashKey,
            useCommonPoint,
            object: IOnestoreEventListener {
                override fun OnClosedOfferWallPage() {
                    Logger.i(TAG, "OnClosedOfferWallPage() method was called from IgawAdpopcorn SDK.")
                    finishWithResult(LOCAL_SUCCESS_CODE, null)
                }

                override fun OnParticipatedSuccess(
                    landingUrl: String?,
                    campaignKey: String?,
                    participatedTid: String?
                ) {
                    Logger.i(TAG, "OnParticipatedSuccess() method was called from IgawAdpopcorn SDK.")
                    Logger.d(TAG, "landingUrl: $landingUrl")
                    Logger.d(TAG, "participatedTid: $participatedTid")
                    Logger.d(TAG, "campaignKey: $campaignKey")

                    when {
                        // The reward request needs both the transaction id and the landing URL. If
                        // either is null or blank the user only sees a toast and the wall stays
                        // open, since showToast does not finish. campaignKey may be null and is
                        // passed through.
                        participatedTid.isNullOrBlank() || landingUrl.isNullOrBlank() -> {
                            Logger.e(TAG, "arguments is null - participatedTid: $participatedTid, landingUrl: $landingUrl")
                            showToast(REWARD_RESERVATION_ERROR, getString(DeviceIdComposer.errorStringC))
                        }

                        else -> requestReward(landingUrl, participatedTid, campaignKey)
                    }
                }

            }
        )
    }

    /**
     * Passes the participation to the view model with the stored loginToken and appKey; the view
     * model calls openUrl to show the landing page through the SDK, or onRewardReserveError on
     * failure.
     */
    private fun requestReward(landingUrl: String, participationKey: String, campaignKey: String?) {
        viewModel.participate(
            landingUrl = landingUrl,
            loginToken = loginToken,
            participationKey = participationKey,
            appKey = appKey,
            campaignKey = campaignKey,
            onOpenUrl = ::openUrl,
            onError = ::onRewardReserveError
        )
    }

    private fun openUrl(url: String) {
        AdpopcornExtension.openURL(url)
    }

    /**
     * Failures here are toasts rather than popups, so a failed reward reservation keeps the
     * offerwall open; a blank message falls back to errorStringC.
     */
    private fun onRewardReserveError(code: Int, message: String?) {
        Logger.e(TAG, "requestRewardReserve() - code: $code")
        when {
            message.isNullOrBlank() -> showToast(code, getString(DeviceIdComposer.errorStringC))
            else -> {
                Logger.e(TAG, "message: $message")
                showToast(code, message)
            }
        }
    }

    /**
     * Builds the login intent from the packageName read from the launch intent; the result arrives
     * in the loginLauncher callback.
     */
    private fun launchLoginFlow() {
        val config = ApiConfigData(packageName, "OneStore-InApp")
        val intent = OssLoginIntentHelper().getOssStartIntent(
            "normal",
            config,
            null
        )
        loginLauncher.launch(intent)
    }

    /**
     * Every outcome, errors included, returns RESULT_OK; the real status is in responseCode, for
     * example 0 after the wall is closed or 10 after a failed login.
     */
    private fun finishWithResult(responseCode: Int, responseMessage: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra("responseCode", responseCode)
        resultIntent.putExtra("responseMessage", responseMessage)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Login is allowed only when the build flag does not exclude the player and the app player is
     * not installed. This decides both whether login succeeds and which error code is reported.
     */
    private fun canLaunchLogin(): Boolean {
        return BuildFlags.isPlayerExcluded.not() && appPlayerProvider.isInstalled().not()
    }

    private fun showErrorById(errorCode: Int, errorResId: Int) {
        showErrorPopup(errorCode, getString(errorResId))
    }

    /**
     * Hides progress and shows the message with its code in parentheses, for example "text (10)".
     * When the user confirms, the activity finishes with that same code and message.
     */
    private fun showErrorPopup(errorCode: Int, errorMessage: String?) {
        viewModel.hideProgress()

        showCommonAlarmPopup("$errorMessage ($errorCode)") {
            onPopupConfirmed(errorCode, errorMessage)
        }
    }

    private fun onPopupConfirmed(errorCode: Int, errorMessage: String?) {
        finishWithResult(errorCode, errorMessage)
    }

    /**
     * Uses the same "message (code)" format as the popup but leaves the activity running.
     */
    private fun showToast(errorCode: Int, errorMessage: String) {
        viewModel.hideProgress()
        ToastUtil.showTextToast(this, "$errorMessage ($errorCode)", Toast.LENGTH_SHORT)
    }

    /**
     * Starts the campaign fetch, whose outcome returns through resultLiveData into
     * onOfferWallResult.
     */
    private fun loadOfferWall() {
        viewModel.startOfferWallFlow(
            context = this,
            loginToken = loginToken,
            packageName = packageName,
            appKey = appKey,
            appHashKey = appHashKey
        )
    }

    companion object {
        private const val TAG = "InAppAdsActivity"

        /**
         * These codes are returned to the caller as responseCode or shown next to error text.
         */
        private const val INTERNAL_ERROR = 10

        private const val REQUEST_CODE = 1511

        private const val LOCAL_SUCCESS_CODE = 0

        private const val BILLING_UNAVAILABLE = 2

        private const val OFFER_WALL_FAILURE = 9

        private const val REWARD_RESERVATION_ERROR = 9
    }
}
