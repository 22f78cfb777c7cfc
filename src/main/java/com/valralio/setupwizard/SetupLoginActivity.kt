/*
 * Runs a setup-wizard sign-in screen whose flow is driven by events from
 * SetupWizardLoginViewModel. onCreate shows a loading bar, asks the view model whether setup is
 * supported, and collects eventFlow; handleState passes each event to reduceEvent, then reacts by
 * swapping the content of layoutContent (start, another-id or join-terms layout), showing dialogs
 * or finishing. Google social info is fetched once through authManager and cached in socialInfo
 * for every later login or join call. The current layout is also recorded in the view model's
 * uiState, so onConfigurationChanged can rebuild the views and replay it, while checkbox choices
 * stay in activity fields. The activity finishes with RESULT_OK on success, 7 on error or cancel,
 * and 1010 when the device is not supported.
 */
package com.valralio.setupwizard

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.setupcompat.PartnerCustomizationLayout
import com.google.android.setupcompat.template.FooterBarMixin
import com.google.android.setupcompat.template.FooterButton
import com.google.android.setupdesign.template.HeaderMixin
import com.google.android.setupdesign.template.ProgressBarMixin
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.getAppVersion
import com.valralio.service.common.extensions.getScreenSize
import com.valralio.service.common.extensions.showToast
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData
import com.valralio.service.data.request.member.TermItemDetail
import com.valralio.service.data.request.member.UserInfoImpl
import com.valralio.service.ui.common.activity.SetupWizardWebActivity
import com.skt.skaf.OA00018282.databinding.ActivitySetupLoginBinding
import com.valralio.setupwizard.databinding.ContentSetupwizardAnotherIdBinding
import com.valralio.setupwizard.databinding.ContentSetupwizardChangeTermsBinding
import com.valralio.setupwizard.databinding.ContentSetupwizardJoinTermsBinding
import com.valralio.setupwizard.databinding.ItemSetupwizardChangeTermsBinding
import com.valralio.setupwizard.databinding.ItemSetupwizardJoinTermsBinding
import com.valralio.setupwizard.databinding.ItemSetupwizardJoinTermsSubBinding

import kotlinx.coroutines.launch

import app.social.auth.SocialAuthWithActivityManager

import sim.SimStateManager
import log.Logger
import account2.TermsHelper
import provider.AppPlayerProvider
import provider.DeviceProvider
import click.ToastUtil
import simstate.SimStateListener

class SetupLoginActivity : SetupBaseActivity(), SimStateListener {
    /**
     * Always clears showAnotherId first, so only the last branch leaves it true; renderState reads
     * that flag when a rotation replays ChangeTermsLayout. A null, empty or "google" status gets
     * social info and logs in with loginWithSocial(info, 1, true). "mobile" starts an MDN login.
     * Any other status is recorded as AnotherIdLayout and shows the another-id screen.
     */
    private fun handleUserStatus(data: TStoreIdResponseData) {
        showAnotherId = false
        setLoading(isShown = false)
        when (data.userStatus) {
            null, "", "google" -> {
                withSocialInfo { joinWithSocialInfo(it) }
            }
            "mobile" -> {
                viewModel.loginWithMdn()
            }
            else -> {
                viewModel.setUiState(SetupLayout.AnotherIdLayout(data))
                showAnotherId = true
                initAnotherIdLayout(data)
            }
        }
    }
    /**
     * Passes the same arguments as joinWithSocialInfoNormal.
     */
    private fun joinWithSocialInfo(it: SocialInfo) {
        viewModel.loginWithSocial(it, 1, true)
    }
    /**
     * Runs the callback right away if socialInfo is cached. Otherwise it launches an
     * authentication request for "google" and runs the callback only on Success, after caching the
     * result. Because the request is asynchronous, code after a call to this method runs before
     * the callback. Fail hides loading and finishes with an error that includes the code. Cancel
     * re-enables the buttons. Any other result does nothing, so the callback is skipped and
     * loading stays on.
     */
    private fun withSocialInfo(c: ((SocialInfo) -> Unit))
    {
        if (socialInfo == null) {
            lifecycleScope.launch {
                val result = authManager.requestAuthentication("google")
                when (result) {
                    is SocialAuthResult.Success -> {
                        socialInfo = result.socialInfo
                        c(result.socialInfo)
                    }
                    is SocialAuthResult.Fail -> {
                        setLoading(false)
                        finishWithError(
                            "Unknown",
                            "GoogleSignIn fail[${result.code}]"
                        )
                    }

                    is SocialAuthResult.Cancel -> {
                        onGoogleSignInCancel()
                    }

                    else -> {

                    }
                }

            }
        } else {
            // This branch is reached only when the null check above saw a value; socialInfo is
            // assigned only on a successful authentication.
            c(socialInfo!!)
        }
    }
    /**
     * Scoped to the activity through viewModels(), so it holds uiState and tstoredIdInfo that
     * onConfigurationChanged and renderState read back.
     */
    private val viewModel: SetupWizardLoginViewModel by viewModels()

    /**
     * These four must be assigned before onCreate calls authManager.initialize, and before
     * logLoginOk or initTermsLayout use deviceProvider, appPlayerProvider or termsHelper;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var deviceProvider: DeviceProvider
    lateinit var appPlayerProvider: AppPlayerProvider
    lateinit var authManager: SocialAuthWithActivityManager
    lateinit var termsHelper: TermsHelper
    /**
     * Cached by withSocialInfo after the first successful Google sign-in, so later logins reuse it
     * without asking again.
     */
    private var socialInfo: SocialInfo? = null
    private val logTag = "OSS-SetupWizard"
    /**
     * Set only by handleUserStatus; tells renderState whether a re-agree sheet replayed after
     * rotation sits over the another-id screen or the start screen.
     */
    private var showAnotherId = false
    /**
     * pushAgreed mirrors the cb14age checkbox and marketingAgreed mirrors cbAgreeAll;
     * initTermsLayout writes them back into the fresh checkboxes when the layout is rebuilt.
     */
    private var pushAgreed: Boolean = false
    private var marketingAgreed: Boolean = false
    /**
     * Keyed by term type; written by each term row's change listener and read when rows are
     * recreated, so choices survive a rebuild after a configuration change.
     */
    private val checkedStates = mutableMapOf<Any, Boolean>()
    /**
     * Non-null only while the re-agree bottom sheet exists; its dismiss listener clears it, and
     * renderState checks it so a replay does not stack a second sheet.
     */
    private var agreeDialog: BottomSheetDialog? = null

    private lateinit var activitySetupLoginBinding: ActivitySetupLoginBinding
    private lateinit var contentSetupwizardAnotherIdBinding: ContentSetupwizardAnotherIdBinding
    private lateinit var contentSetupwizardChangeTermsBinding: ContentSetupwizardChangeTermsBinding
    private lateinit var contentSetupwizardJoinTermsBinding: ContentSetupwizardJoinTermsBinding

    /**
     * Every call replaces all four bindings, so views from the previous bindings are dropped.
     * Methods that use these properties afterwards work on the new views. The change-terms binding
     * is inflated again each time the agree dialog opens.
     */
    private fun initBindings() {
        activitySetupLoginBinding = ActivitySetupLoginBinding.inflate(layoutInflater)
        contentSetupwizardAnotherIdBinding = ContentSetupwizardAnotherIdBinding.inflate(layoutInflater)
        contentSetupwizardChangeTermsBinding = ContentSetupwizardChangeTermsBinding.inflate(layoutInflater)
        contentSetupwizardJoinTermsBinding = ContentSetupwizardJoinTermsBinding.inflate(layoutInflater)
    }

    /**
     * The SIM listener is registered before anything else, so a SIM change ends the flow at any
     * stage. The bindings must exist before setContentView and initHeader use them. The event
     * collector is launched before checkSetupWizardSupported is called. The loading bar stays on
     * until an event handler hides it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerSimStateListener()
        initBindings()
        setContentView(activitySetupLoginBinding.root)

        initHeader()

        // Runs in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                handleState(event)
            }
        }

        setLoading(isShown = true)
        viewModel.checkSetupWizardSupported()
        // Runs in onCreate, before any tap can reach withSocialInfo and its authentication
        // request.
        authManager.initialize(this)
    }

    /**
     * Builds all views again from new bindings, then replays the last uiState. Fields such as
     * socialInfo, checkedStates and agreeDialog keep their values because the activity instance
     * stays the same.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initBindings()
        setContentView(activitySetupLoginBinding.root)
        initHeader()
        val uiState = viewModel.uiState.value
        renderState(uiState)
    }

    /**
     * Chooses which layout to draw from the recorded state only. For ChangeTermsLayout it first
     * draws the screen that was behind the sheet, then shows the sheet again unless the old one is
     * still showing.
     */
    private fun renderState(state: SetupLayout) {
        when (state) {
            is SetupLayout.StartLayout -> {
                showStartLayoutAsync()
            }

            is SetupLayout.JoinTermsLayout -> {
                showTermsLayout(state.telcoCd, state.setupType)
            }

            is SetupLayout.ChangeTermsLayout -> {
                if (showAnotherId) {
                    val responseDto = viewModel.tstoredIdInfo
                    initAnotherIdLayout(responseDto)
                } else {
                    initStartLayout()
                }
                // agreeDialog outlives the view rebuild, so a sheet that is still open is not
                // shown twice.
                if (agreeDialog?.isShowing == true) return

                showReAgreeTerms(state.dto, state.setupType)
            }

            is SetupLayout.AnotherIdLayout -> {
                initAnotherIdLayout(state.idInfo)
            }
        }
    }

    /**
     * Pairs with the registration in onCreate, so the SIM listener lives exactly as long as the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterSimStateListener()
    }

    /**
     * reduceEvent runs before the UI reacts, so the view model's state already reflects the event
     * when a handler reads it or calls setUiState.
     */
    private fun handleState(event: SetupEvent) {
        viewModel.reduceEvent(event)

        when (event) {
            is SetupEvent.SupportedDevice -> {
                showStartLayoutAsync()
            }
            is SetupEvent.NotSupportedDevice -> {
                finishNotSupported("Unknown","not_supported")
            }
            is SetupEvent.Error -> {
                finishWithError("Unknown", event.msg)
            }
            is SetupEvent.ShowTerms -> {
                showTermsLayout(event.telcoCd, event.setupType)
            }
            is SetupEvent.JoinSuccess -> {
                showToast {
                    getString(R.string.join_success_message)
                }
            }
            is SetupEvent.LoginProcess -> {
                onInitComplete(event.idInfo)
            }
            is SetupEvent.MdnLoginSuccess -> {
                onMdnLoginSuccess(event.telcoCd)
            }
            is SetupEvent.NeedAgreeChangeStipulation -> {
                showReAgreeTerms(event.dto, event.setupType)
            }
            is SetupEvent.MdnLoginNotMember -> {
                // Makes sure social info is obtained and cached; after that, onSocialInfoSkip only
                // sends selectSetupType(5).
                withSocialInfo {
                    onSocialInfoSkip(it)
                }
            }
            is SetupEvent.LoginFail -> {
                onLoginFail(event.msg)
            }
            is SetupEvent.IdLoginSuccess -> {
                onIdLoginSuccess(event.setupType, event.telcoCd)
            }
            is SetupEvent.ReTermsRetryIdLogin -> {
                // Retries the ID login through onSocialInfoJoin, which calls loginWithSocial with
                // type 1 and false as the last flag.
                withSocialInfo {
                    onSocialInfoJoin(it)
                }
            }
        }
    }

    private fun onSocialInfoSkip(it: SocialInfo) {
        viewModel.selectSetupType(5)
    }

    /**
     * Records StartLayout as the state before branching, so a rotation during the following async
     * steps returns to the start screen unless a later step records another state.
     */
    private fun onInitComplete(data: TStoreIdResponseData) {
        Logger.log(logTag, "onCompleteInit")
        viewModel.setUiState(SetupLayout.StartLayout)
        runOnUiThread { handleUserStatus(data) }
    }

    private fun onIdLoginSuccess(setupType: Int, telcoCd: String) {
        Logger.log(logTag, "setupWizardStateChageListener onIdLoginSuccess")
        runOnUiThread { onIdLoginSuccessUi(setupType, telcoCd) }
    }

    private fun onSocialInfoJoin(it: SocialInfo) {
        viewModel.loginWithSocial(it, 1, false)
    }

    /**
     * A setupType of 4 picks the converted-login toast and logs "Mdn2Id"; any other value logs
     * "Normal". A second success event with telcoCd as the message is always logged, then the
     * activity finishes with RESULT_OK.
     */
    private fun onIdLoginSuccessUi(setupType: Int, telcoCd: String) {
        setLoading(isShown = false)
        if (setupType == 4) {
            logLoginOk("google", "Mdn2Id")
            Toast.makeText(this, R.string.login_success_converted, Toast.LENGTH_SHORT).show()
        } else {
            logLoginOk("google", "Normal")
            Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show()
        }
        logLoginOk("google", telcoCd)
        finishSetupSuccess()
    }

    /**
     * Shared by ID-login success, the another-id Next button and the exit dialog's negative
     * button; each ends the activity with RESULT_OK.
     */
    private fun finishSetupSuccess() {
        Logger.log(logTag, "onSetupWizardSuccess")
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Logs the failure twice, as a setup event and as a login-fail event with type "google". The
     * activity only finishes after the user taps OK on the dialog.
     */
    private fun onLoginFailUi(msg: String) {
        setLoading(isShown = false)
        FirebaseManager.uploadSetupWizardEvent("setup_failed", msg)
        FirebaseManager.logEventLoginFail(msg, packageName, "google", getString(R.string.login_type_id))
        showNotSupportedDialog()
    }

    private fun onLoginFail(msg: String) {
        Logger.log(logTag, "setupWizardStateChageListener onLoginFail")
        runOnUiThread { onLoginFailUi(msg) }
    }

    private fun showReAgreeTermsUi(dto: ReAgreeTermsDto, setupType: Int) {
        setLoading(isShown = false)
        showAgreeChangeDialog(dto, setupType)
    }

    /**
     * Records ChangeTermsLayout before showing the sheet, so renderState can show it again after a
     * configuration change.
     */
    private fun showReAgreeTerms(dto: ReAgreeTermsDto, setupType: Int) {
        Logger.log(logTag, "setupWizardStateChageListener onNeedAgreeChangeStipulation : dto: $dto")
        viewModel.setUiState(SetupLayout.ChangeTermsLayout(dto, setupType))
        runOnUiThread { showReAgreeTermsUi(dto, setupType) }
    }

    private fun onMdnLoginSuccess(telcoCd: String) {
        Logger.log(logTag, "setupWizardStateChageListener onMdnLoginSuccess")
        runOnUiThread { onMdnLoginSuccessUi(telcoCd) }
    }

    /**
     * Unlike ID login, this does not finish the activity; showExitDialog lets the user retry as a
     * social login or finish.
     */
    private fun onMdnLoginSuccessUi(telcoCd: String) {
        setLoading(isShown = false)
        Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show()
        logLoginOk("mobile", telcoCd)
        showExitDialog()
    }

    private fun showStartLayoutUi() {
        setLoading(isShown = false)
        initStartLayout()
    }

    /**
     * Records the state first, then draws on the UI thread, so the method can be called from
     * outside the UI thread.
     */
    private fun showStartLayoutAsync() {
        viewModel.setUiState(SetupLayout.StartLayout)
        runOnUiThread { showStartLayoutUi() }
    }

    private fun onGoogleSignInCancel() {
        Logger.log(logTag, "setupWizardStateChageListener onGoogleSignInCancel")
        runOnUiThread { resetButtonsUi() }
    }

    /**
     * Skipped if the activity is already finishing. The dialog cannot be cancelled, so its OK
     * button is the only way out, and it finishes with result 7.
     */
    private fun showNotSupportedDialog() {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(R.string.login_fail_message)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val msg = getString(R.string.login_fail_message)
                finishWithError("Unknown", msg)
            }
            .setCancelable(false)
            .create()
            .show()
    }


    /**
     * Stores telcoCd and setupType in the state so the same terms list can be rebuilt after
     * rotation.
     */
    private fun showTermsLayout(telcoCd: String, setupType: Int) {
        Logger.log(logTag, "setupWizardStateChageListener onShowTermsLayout : $telcoCd")
        viewModel.setUiState(SetupLayout.JoinTermsLayout(telcoCd, setupType))
        runOnUiThread { forwardShowTermsUi(telcoCd, setupType) }
    }

    private fun forwardShowTermsUi(telcoCd: String, setupType: Int) {
        setLoading(isShown = false)
        initTermsLayout(telcoCd, setupType)
    }

    /**
     * Posted with runOnUiThread so coroutine and listener callbacks can call it; the result 7
     * differs from RESULT_OK and the 1010 set by finishNotSupported.
     */
    private fun finishWithError(type: String, msg: String) {
        runOnUiThread { finishWithErrorUi(type, msg) }
    }

    private fun finishWithErrorUi(type: String, msg: String) {
        setLoading(isShown = false)
        logLoginFail(type, msg)
        Logger.log(logTag, "onSetupWizardFail")
        setResult(7)
        finish()
    }

    private fun finishNotSupported(type: String, msg: String) {
        runOnUiThread { finishNotSupportedUi(type, msg) }
    }

    private fun finishNotSupportedUi(type: String, msg: String) {
        setLoading(isShown = false)
        logLoginFail(type, msg)
        Logger.log(logTag, "onSetupWizardNotSupported")
        setResult(1010)
        finish()
    }

    /**
     * The header cancel button is the footer's secondary SKIP button; it finishes with result 7
     * and the message "UserCancel". Later layouts hide it or show it again.
     */
    private fun initHeader() {
        activitySetupLoginBinding.viewRoot.icon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_setup_header, null)
        activitySetupLoginBinding.viewRoot.setHeaderText(getString(R.string.setup_login_title))
        activitySetupLoginBinding.viewRoot.setDescriptionText(getString(R.string.setup_login_description))
        val cancelButton = FooterButton.Builder(this)
            .setText(getString(R.string.button_cancel))
            .setButtonType(FooterButton.ButtonType.SKIP)
            .setListener { onCancelClick(it) }
            .build()
        val footerBarMixin = activitySetupLoginBinding.viewRoot.getMixin(FooterBarMixin::class.java)
        footerBarMixin.setSecondaryButton(cancelButton)
    }

    private fun onCancelClick(view: View) {
        finishWithError("Unknown", "UserCancel")
    }

    /**
     * Inflates the start content anew with a null parent, so the layout root's own layout params
     * are ignored and layoutContent supplies default ones. The Next button replaces any earlier
     * primary button.
     */
    private fun initStartLayout() {
        Logger.log(logTag, "initStartLayout")
        val linearLayout = activitySetupLoginBinding.layoutContent
        linearLayout.removeAllViews()
        val view = this.layoutInflater.inflate(R.layout.content_setupwizard_start, null)
        linearLayout.addView(view)
        activitySetupLoginBinding.viewRoot.descriptionTextView.visibility = View.VISIBLE

        val nextButton = FooterButton.Builder(this)
            .setText(getString(R.string.start_next_button))
            .setButtonType(FooterButton.ButtonType.NEXT)
            .setListener { onStartNextClick(it) }
            .build()
        val footerBarMixin = activitySetupLoginBinding.viewRoot.getMixin(FooterBarMixin::class.java)
        footerBarMixin.setPrimaryButton(nextButton)
        activitySetupLoginBinding.viewRoot.scrollView?.pageScroll(View.FOCUS_UP)

        FirebaseManager.uploadSetupWizardEvent(
            "setup_view",
            "StartLayout"
        )
    }

    /**
     * Shows loading, which also disables Next, then asks for the ID info; the answer arrives later
     * as a LoginProcess event handled by onInitComplete.
     */
    private fun onStartNextClick(view: View) {
        setLoading(isShown = true)
        viewModel.fetchTStoreIdInfo()
    }

    /**
     * Reuses one binding root. removeAllViews detaches it if an earlier call already added it, so
     * addView does not fail on a view that already has a parent.
     */
    private fun initAnotherIdLayout(mainInfoDto: TStoreIdResponseData) {
        Logger.log(logTag, "initAnotherIdLayout : $mainInfoDto")
        val anotherLayout = contentSetupwizardAnotherIdBinding.root
        activitySetupLoginBinding.layoutContent.apply {
            removeAllViews()
            addView(anotherLayout)
        }
        activitySetupLoginBinding.viewRoot.descriptionTextView.visibility = View.VISIBLE
        // layoutParams is read only after addView, when the parent has assigned them, and the
        // height is then widened to MATCH_PARENT.
        val layoutParams = anotherLayout.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        anotherLayout.layoutParams = layoutParams

        val nextButton = FooterButton.Builder(this)
            .setText(getString(R.string.another_id_button))
            .setButtonType(FooterButton.ButtonType.NEXT)
            .setListener { onAnotherIdNext(it) }
            .build()
        val footerBarMixin = activitySetupLoginBinding.viewRoot.getMixin(FooterBarMixin::class.java)
        footerBarMixin.setPrimaryButton(nextButton)
        // INVISIBLE keeps the cancel button's space while making it unusable on this screen.
        footerBarMixin.secondaryButton.visibility = View.INVISIBLE

        // The user ID is masked before display; see maskUserId for how many characters are
        // replaced.
        contentSetupwizardAnotherIdBinding.tvSetupwizardId.text =
            getString(
                R.string.another_id_message,
                maskUserId(mainInfoDto.userId)
            )
        // Known statuses pick a matching icon; any other status hides the icon.
        when (mainInfoDto.userStatus) {
            "facebook" -> {
                contentSetupwizardAnotherIdBinding.ivIcon.setImageResource(R.drawable.ic_account_facebook)
            }

            "naver" -> {
                contentSetupwizardAnotherIdBinding.ivIcon.setImageResource(R.drawable.ic_account_naver)
            }

            "nate" -> {
                contentSetupwizardAnotherIdBinding.ivIcon.setImageResource(R.drawable.ic_account_nate)
            }

            "tstoreId" -> {
                contentSetupwizardAnotherIdBinding.ivIcon.setImageResource(R.drawable.ic_account_tstore)
            }

            else -> {
                contentSetupwizardAnotherIdBinding.ivIcon.visibility = View.GONE
            }
        }
        // The raw status string is prefixed to the icon description read by screen readers.
        contentSetupwizardAnotherIdBinding.ivIcon.setContentDescription("${mainInfoDto.userStatus}${getString(R.string.another_id_icon_description)}")
        contentSetupwizardAnotherIdBinding.btnSetupwizardGoogle.setOnClickListener {
            onAnotherIdClick(it)
        }

        val scrollView = activitySetupLoginBinding.viewRoot.scrollView
        if (scrollView != null) {
            scrollView.pageScroll(View.FOCUS_UP)
        }
        // Logs a login-fail event labelled "Another Id" every time this layout is drawn, including
        // replays after rotation.
        FirebaseManager.logEventLoginFail("Another Id", packageName, "google", getString(R.string.login_type_id))
        updateAccessibilityHeader()
    }

    /**
     * Sends a focus event for the header text, so accessibility services move to the header again
     * after content changes; the ?. calls make it a no-op when the mixin or text view is absent.
     */
    private fun updateAccessibilityHeader() {
        activitySetupLoginBinding.viewRoot.getMixin(HeaderMixin::class.java)?.textView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Disables the tapped button so repeated taps do not start more logins; resetButtonsUi enables
     * it again if Google sign-in is cancelled.
     */
    private fun onAnotherIdClick(view: View) {
        view.isEnabled = false
        setLoading(isShown = true)
        FirebaseManager.setCurrentScreen(getString(R.string.screen_login), null)
        withSocialInfo { joinWithSocialInfoNormal(it) }
        updateAccessibilityHeader()
    }

    private fun joinWithSocialInfoNormal(it: SocialInfo) {
        viewModel.loginWithSocial(it, 1, true)
    }

    /**
     * Ends setup as successful without logging in.
     */
    private fun onAnotherIdNext(view: View) {
        finishSetupSuccess()
    }

    /**
     * Builds the join-terms checklist. Each term row from termsHelper is added to termsLayout.
     * requiredTerms maps each row to its isEssential flag, and viewMap maps each term type to its
     * row. Checkbox states are restored from checkedStates before any listener is attached. The
     * footer's primary button validates the checkboxes and then starts the social join.
     */
    private fun initTermsLayout(telcoCd: String, setupType: Int) {
        Logger.log(logTag, "initTermsLayout : $telcoCd")
        val currentOrientation = resources.configuration.orientation
        val linearLayout = activitySetupLoginBinding.layoutContent
        linearLayout.removeAllViews()
        val join14View = contentSetupwizardJoinTermsBinding.root
        linearLayout.addView(join14View)
        // The header description is shown only in landscape; in portrait it is removed to leave
        // room for the checklist.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activitySetupLoginBinding.viewRoot.descriptionTextView.visibility = View.VISIBLE
        } else {
            activitySetupLoginBinding.viewRoot.descriptionTextView.visibility = View.GONE
        }

        // Both values are written before their change listeners are attached below, so restoring
        // them does not fire this call's listeners.
        contentSetupwizardJoinTermsBinding.cb14age.isChecked = pushAgreed
        contentSetupwizardJoinTermsBinding.cbAgreeAll.isChecked = marketingAgreed

        val joinButton =
            activitySetupLoginBinding.viewRoot.getMixin(FooterBarMixin::class.java)
        val requiredTerms = mutableMapOf<View, Boolean>()
        val viewMap = mutableMapOf<Any, View>()

        val termList: List<TermItemDetail> = termsHelper.makeJoinTermsList(telcoCd)


        termList.forEach { term ->
            val termView = createTermItemView(term)
            requiredTerms[termView] = term.isEssential

            viewMap[term.termType] = termView
            contentSetupwizardJoinTermsBinding.termsLayout.addView(termView)

            val checkBox =
                termView.findViewById<CheckBox>(R.id.cb_terms_join)!!
            // Restored before the change listener is set at the end of the next loop, so restoring
            // a row does not write checkedStates or touch agree-all.
            checkBox.isChecked =
                checkedStates[term.termType] ?: false
        }

        viewMap.forEach { (termType, view) ->
            if (termType == TermsItemV5.NightPushReception) {
                view.isEnabled = false
            }
            val changeListener =
                CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    Logger.log(logTag, "changeListener : $buttonView, $isChecked")
                    checkedStates[termType] = isChecked
                    // Unchecking any row clears agree-all. Checking a row counts unchecked rows
                    // across every entry of requiredTerms, essential or not. For example, with
                    // five rows and four checked, checking the fifth gives 0, so agree-all becomes
                    // checked, and its own listener updates marketingAgreed.
                    if (!isChecked) {
                        contentSetupwizardJoinTermsBinding.cbAgreeAll.isChecked = false
                    } else {
                        val uncheckedCount = requiredTerms.count { !it.key.findViewById<CheckBox>(R.id.cb_terms_join)!!.isChecked }
                        if (uncheckedCount == 0) {
                            contentSetupwizardJoinTermsBinding.cbAgreeAll.isChecked = true
                        }
                    }

                    // PushReception controls the night-push row. Unchecking it disables the row
                    // and clears that row's checkbox, which fires that row's listener and stores
                    // false in checkedStates.
                    if (termType == TermsItemV5.PushReception) {
                        viewMap.forEach { (subTermType, subView) ->
                            if (subTermType == TermsItemV5.NightPushReception) {
                                if (isChecked) {
                                    subView.isEnabled = true
                                    subView.findViewById<CheckBox>(R.id.cb_terms_join)!!.isEnabled = true
                                } else {
                                    subView.isEnabled = false
                                    subView.findViewById<CheckBox>(R.id.cb_terms_join)!!.isEnabled = false
                                    subView.findViewById<CheckBox>(R.id.cb_terms_join)!!.isChecked = false
                                }
                            }
                        }
                    }
                }
            val cbTermView: CheckBox =
                view.findViewById(R.id.cb_terms_join)!!
            cbTermView.setOnCheckedChangeListener(changeListener)

            // Tapping anywhere on the row clicks the checkbox, so the same change listener runs.
            view.setOnClickListener {
                    cbTermView.performClick()
            }
        }

        contentSetupwizardJoinTermsBinding.cb14age.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            pushAgreed = isChecked
        }

        contentSetupwizardJoinTermsBinding.cbAgreeAll.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            marketingAgreed = isChecked
        }

        contentSetupwizardJoinTermsBinding.layout14age.setOnClickListener {
                contentSetupwizardJoinTermsBinding.cb14age.performClick()
        }

        // Only a tap on this row spreads the new agree-all value to the term rows; the checkbox's
        // own listener just stores marketingAgreed. Each row's assignment fires that row's
        // listener, so checkedStates and the night-push enabled state update along the way.
        contentSetupwizardJoinTermsBinding.layoutAgreeAll.setOnClickListener {
                contentSetupwizardJoinTermsBinding.cbAgreeAll.performClick()
                requiredTerms.forEach { term ->
                    val cb = term.key.findViewById<CheckBox>(R.id.cb_terms_join)!!
                    cb.isChecked = contentSetupwizardJoinTermsBinding.cbAgreeAll.isChecked
            }
        }

        joinButton.setPrimaryButton(
            FooterButton.Builder(this)
                .setText(getString(R.string.join_terms_button))
                .setButtonType(FooterButton.ButtonType.NEXT)
                .setListener {
                        // Checked first, so a missing cb14age tick is reported before any
                        // essential term.
                        if (!contentSetupwizardJoinTermsBinding.cb14age.isChecked) {
                            val msg = getString(R.string.join_terms_required_unchecked)
                            showErrorDialog(msg)
                            return@setListener
                        }

                        // Counts only essential rows that are unchecked; for example, three
                        // essential rows with one unticked give 1, which shows the dialog and
                        // leaves the button enabled.
                        val uncheckedCount = requiredTerms.count { it.value && !it.key.findViewById<CheckBox>(R.id.cb_terms_join)!!.isChecked }
                        if (uncheckedCount > 0) {
                            val msg = getString(R.string.join_terms_essential_unchecked)
                            showErrorDialog(msg)
                            return@setListener
                        }

                        setLoading(true)
                        joinButton.primaryButton.isEnabled = false

                        val userInfo = UserInfoImpl().apply { setJoin14AgeAsOver() }
                        // A term type missing from this telco's list has no row, so its agreement
                        // is sent as false.
                        val isOneStoreEBank = viewMap[TermsItemV5.OneStoreEBank]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val isOneStore = viewMap[TermsItemV5.OneStore]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val isPrivacyPolicy = viewMap[TermsItemV5.PrivacyPolicy]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val isSktg = viewMap[TermsItemV5.SKTPprovidePI]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val isKtLgt = viewMap[TermsItemV5.KTLGTProvidePI]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val isLguPlus = viewMap[TermsItemV5.LGTONEProvidePI]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val isKtOne = viewMap[TermsItemV5.KTONEProvidePI]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val pushReception = viewMap[TermsItemV5.PushReception]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val nightPush = viewMap[TermsItemV5.NightPushReception]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false
                        val appExecuteAccess = viewMap[TermsItemV5.AppExecuteAccess]?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked ?: false

                        userInfo.setJoinPolicyAgreementOneStore(
                            isOneStore,
                            isOneStoreEBank,
                            isPrivacyPolicy,
                            isSktg,
                            isKtLgt,
                            isLguPlus,
                            isKtOne,
                            pushReception,
                            nightPush,
                            appExecuteAccess
                        )

                        FirebaseManager.setCurrentScreen(getString(R.string.screen_login), null)
                            // Runs only after the checks pass; if Google sign-in is cancelled,
                            // resetButtonsUi enables the button again.
                            withSocialInfo { joinWithInfo(setupType, userInfo, it) }
                }
                .build()
        )

        // Shows the cancel button again, since the another-id screen made it invisible.
        joinButton.secondaryButton.visibility = View.VISIBLE

        activitySetupLoginBinding.viewRoot.scrollView?.pageScroll(View.FOCUS_UP)
        FirebaseManager.setCurrentScreen(getString(R.string.screen_join_terms), null)

        contentSetupwizardJoinTermsBinding.tvAgreeAllTitle.announceForAccessibility(getString(R.string.join_terms_announcement))
        updateAccessibilityHeader()
    }

    private fun joinWithInfo(
        setupType: Int,
        userInfo: UserInfoImpl,
        it: SocialInfo
    ) {
        viewModel.joinWithSocial(it, setupType, userInfo)
    }
    
    /**
     * Also toggles the primary footer button, so setLoading(false) enables it again even where
     * other code disabled it explicitly. Both calls do nothing when the mixin is missing.
     */
    private fun setLoading(isShown: Boolean) {
        activitySetupLoginBinding.viewRoot.getMixin(ProgressBarMixin::class.java)?.setShown(isShown)
        activitySetupLoginBinding.viewRoot.getMixin(FooterBarMixin::class.java)?.primaryButton?.isEnabled = !isShown
    }
    
    /**
     * "mobile" selects the MDN login-type string and anything else the ID string. The system-app
     * flag comes from a bit test on applicationInfo.flags.
     */
    private fun logLoginOk(type: String, msg: String) {
        val loginType =
            if (type == "mobile") R.string.login_type_mdn else R.string.login_type_id
        FirebaseManager.logEventLoginOk(
            packageName,
            type,
            getString(loginType),
            msg,
            (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0,
            deviceProvider.getDeviceInfo(true),
            appPlayerProvider.isAppPlayer()
        )
    }

    private fun onItemLinkClick(term: TermItemDetail, view: View) {
        val title = term.linkWebTitle
        val linkUrl = term.linkUrl
        showWebView(title, linkUrl)
    }

    /**
     * The title is only logged; the intent gets the view model's API config and the URL.
     */
    private fun showWebView(title: String, url: String) {
        Logger.log(logTag, "showWebView: $title, $url")
        startActivity(SetupWizardWebActivity.newIntent(this, viewModel.getApiConfig(), url))
    }


    private fun logLoginFail(type: String, msg: String) {
        FirebaseManager.logEventLoginFail(msg, packageName, type, getString(R.string.login_type_default))
    }

    /**
     * Skipped while finishing. The positive button retries as a social login with type 4; the
     * negative button finishes with RESULT_OK. The dialog cannot be cancelled, so one of the two
     * buttons must be chosen.
     */
    private fun showExitDialog() {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(R.string.exit_dialog_message)
            .setPositiveButton(R.string.exit_dialog_positive) { dialog: DialogInterface, which: Int ->
                onRetryLogin(
                    dialog,
                    which
                )
            }
            .setNegativeButton(R.string.exit_dialog_negative) { dialog: DialogInterface, which: Int ->
                onExitDialogNo(
                    dialog,
                    which
                )
            }
            .setCancelable(false)
            .create()
            .show()
        FirebaseManager.setCurrentScreen(getString(R.string.screen_exit_dialog), null)
    }

    /**
     * Shows loading before social info is fetched, because the fetch can be asynchronous.
     */
    private fun onRetryLogin(dialog: DialogInterface, which: Int) {
        setLoading(true)
        withSocialInfo {
            joinWithMdn(it)
        }
        FirebaseManager.setCurrentScreen(getString(R.string.screen_retry_login), null)
    }

    private fun joinWithMdn(it: SocialInfo) {
        viewModel.loginWithSocial(it, 4, true)
    }

    private fun onExitDialogNo(dialog: DialogInterface, which: Int) {
        finishSetupSuccess()
    }

    /**
     * Builds the re-agree bottom sheet. A PartnerCustomizationLayout is created in code only to
     * host footer buttons, and the change-terms content is added to it. The accept label is
     * singular for exactly one term and plural otherwise. The binding is inflated afresh so rows
     * from an earlier sheet do not pile up. The sheet cannot be cancelled, so only the two buttons
     * close it.
     */
    private fun showAgreeChangeDialog(dto: ReAgreeTermsDto, setupType: Int) {
        Logger.log(logTag, "showDialogForAgreeChangeStipulation : $dto")
        val dialog = BottomSheetDialog(this, R.style.SetupBottomSheetDialog)
        agreeDialog = dialog
        dialog.setOnDismissListener { agreeDialog = null }

        val changeTermsList: List<TermItemDetail> = termsHelper.makeChangeTermsList(dto)

        val cancelButton = FooterButton.Builder(this)
            .setText(getString(R.string.change_terms_cancel))
            .setButtonType(FooterButton.ButtonType.SKIP)
            .setListener { onAgreeDialogCancel(setupType, dialog, it) }
            .build()

        val acceptButton = FooterButton.Builder(this)
            .setText(if (changeTermsList.size == 1) getString(R.string.change_terms_agree_single) else getString(R.string.change_terms_agree_multiple))
            .setButtonType(FooterButton.ButtonType.NEXT)
            .setListener { onAgreeDialogAccept(setupType, changeTermsList, dialog, it) }
            .build()

        val footerLayout = PartnerCustomizationLayout(this)
        val footerBarMixin = footerLayout.getMixin(FooterBarMixin::class.java)
        footerBarMixin.setSecondaryButton(cancelButton)
        footerBarMixin.setPrimaryButton(acceptButton)
        footerBarMixin.buttonContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.footer_background))


        contentSetupwizardChangeTermsBinding = ContentSetupwizardChangeTermsBinding.inflate(layoutInflater)
        val changeTermsLayout = contentSetupwizardChangeTermsBinding.root
        changeTermsList.forEach {
            val termView = createTermRow(it)
            contentSetupwizardChangeTermsBinding.contentLayout.addView(termView)
        }
        footerLayout.addView(changeTermsLayout)
        // Runs 100 ms after posting so the content and button bar have been measured;
        // adjustBottomSheet relies on their real heights.
        changeTermsLayout.postDelayed({ adjustBottomSheet(changeTermsLayout, footerLayout, dialog) }, 100L)
        dialog.setCancelable(false)
        dialog.setContentView(footerLayout)
        dialog.show()
        FirebaseManager.setCurrentScreen(getString(R.string.screen_login), null)
    }

    /**
     * With a null or empty URL the link icon is made INVISIBLE, keeping the row's alignment;
     * otherwise its description adds the new-tab phrase for screen readers.
     */
    fun createTermRow(termsItem: TermItemDetail): View {
        val changeTermRowBinding = ItemSetupwizardChangeTermsBinding.inflate(layoutInflater)
        changeTermRowBinding.termsTitleChagne.apply {
            text = getString(termsItem.title)
        }
        if (termsItem.linkUrl.isNullOrEmpty()) {
            changeTermRowBinding.showTermsChagne.visibility = View.INVISIBLE
        } else {
            changeTermRowBinding.showTermsChagne.contentDescription =
                "${getString(termsItem.contentDescription)} ${getString(R.string.accesibility_new_tab)}"
            changeTermRowBinding.showTermsChagne.visibility = View.VISIBLE
            changeTermRowBinding.showTermsChagne.setOnClickListener { onFooterLinkClick(termsItem, it) }
        }
        return changeTermRowBinding.root
    }

    // Night push terms use their own row layout; all other terms show title, optional message and link.
    fun createTermItemView(termsItem: TermItemDetail): View {
        val root: View
        if (termsItem.termType == TermsItemV5.NightPushReception) {
            val nightPushRowBinding = ItemSetupwizardJoinTermsSubBinding.inflate(layoutInflater)
            nightPushRowBinding.termsTitleJoin.contentDescription = getString(termsItem.contentDescription)
            nightPushRowBinding.termsTitleJoin.text = getString(termsItem.title)
            root = nightPushRowBinding.root
        } else {
            val joinTermRowBinding = ItemSetupwizardJoinTermsBinding.inflate(layoutInflater)
            joinTermRowBinding.termsTitleJoin.text = getString(termsItem.title)
            joinTermRowBinding.termsTitleJoin.contentDescription = getString(termsItem.contentDescription)
            // When a setup-wizard description exists, the title is hidden from accessibility and
            // the message view carries that description instead.
            termsItem.setupWizardTermsContentDescription?.let {
                joinTermRowBinding.termsTitleJoin.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                joinTermRowBinding.termsMsgJoin.contentDescription = getString(it)
            }
            // A message resource id of 0 means there is no message, since Android never assigns 0
            // as a valid resource id.
            if (termsItem.message == 0) {
                joinTermRowBinding.termsMsgJoin.visibility = View.GONE
            } else {
                joinTermRowBinding.termsMsgJoin.visibility = View.VISIBLE
                joinTermRowBinding.termsMsgJoin.text = getString(termsItem.message)
            }
            if (termsItem.linkUrl.isEmpty()) {
                joinTermRowBinding.showTermsJoin.visibility = View.INVISIBLE
            } else {
                joinTermRowBinding.showTermsJoin.contentDescription =
                    "${getString(termsItem.contentDescription)} ${getString(R.string.accesibility_new_tab)}"
                joinTermRowBinding.showTermsJoin.visibility = View.VISIBLE
                joinTermRowBinding.showTermsJoin.setOnClickListener { onItemLinkClick(termsItem, it) }
            }
            root = joinTermRowBinding.root
        }
        return root
    }

    /**
     * Caps the sheet at three-fifths of the screen height, dividing before multiplying. For
     * example, a height of 2400 gives 1440; content of 1300 plus buttons of 200 totals 1500, so
     * the content is set to 1440 - 200 = 1240. The sheet is then fully expanded and cannot be
     * hidden, so dragging down does not dismiss it.
     */
    private fun adjustBottomSheet(
        changeTermsLayout: LinearLayout,
        footerLayout: PartnerCustomizationLayout,
        dialog: BottomSheetDialog
    ) {
        val size = windowManager.getScreenSize()
        val maxHeight = (size.y / 5) * 3
        val currentHeight = changeTermsLayout.height + (footerLayout.getMixin(FooterBarMixin::class.java).buttonContainer?.height ?: 0)
        if (currentHeight > maxHeight) {
            val currentParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight - footerLayout.getMixin(FooterBarMixin::class.java).buttonContainer.height
            )
            changeTermsLayout.layoutParams = currentParams
        }

        val sheet = dialog.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        if (sheet != null) {
            // Clips the sheet to its outline so its content follows the background's shape.
            sheet.clipToOutline = true
            val bottomSheetBehavior = BottomSheetBehavior.from(sheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.isHideable = false
        }
    }

    private fun onFooterLinkClick(term: TermItemDetail, view: View) {
        val title = term.linkWebTitle
        val linkUrl = term.linkUrl
        showWebView(title, linkUrl)
    }

    /**
     * A setupType of 0 is logged as "mobile" and anything else as "google". The user sees a toast,
     * the activity finishes with result 7, and then the sheet is dismissed.
     */
    private fun onAgreeDialogCancel(setupType: Int, bottomSheetDialog: BottomSheetDialog, view: View) {
        val type: String = if (setupType == 0) "mobile" else "google"
        val canceled = getString(R.string.change_terms_canceled)
        FirebaseManager.logEventLoginFail(canceled, packageName, type, getString(R.string.login_type_id))
        Toast.makeText(this, canceled, Toast.LENGTH_SHORT).show()
        finishWithError("Unknown", canceled)
        bottomSheetDialog.dismiss()
    }

    /**
     * Shows loading, passes the listed terms to saveAgreements and closes the sheet; the dismiss
     * listener clears agreeDialog. The result arrives later as an event through handleState.
     */
    private fun onAgreeDialogAccept(
        setupType: Int,
        changeTermsList: List<TermItemDetail>,
        bottomSheetDialog: BottomSheetDialog,
        it: View
    ) {
        setLoading(isShown = true)
        viewModel.saveAgreements(setupType, changeTermsList)

        bottomSheetDialog.dismiss()
        FirebaseManager.setCurrentScreen(getString(R.string.screen_login), null)
    }

    /**
     * Undoes what onAnotherIdClick and the join button disabled, after Google sign-in is
     * cancelled.
     */
    private fun resetButtonsUi() {
        setLoading(isShown = false)
        contentSetupwizardAnotherIdBinding.btnSetupwizardGoogle.isEnabled = true
        activitySetupLoginBinding.viewRoot.getMixin(FooterBarMixin::class.java)?.primaryButton?.isEnabled = true
    }

    /**
     * Shows the validation message with one OK button; the join button stays enabled because
     * validation returns before disabling it.
     */
    private fun showErrorDialog(msg: String) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton(R.string.dialog_ok) { dialog, which ->
                onErrorDialogOk(dialog, which)
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun onErrorDialogOk(dialog: DialogInterface, which: Int) {
    }

    private fun registerSimStateListener() {
        Logger.log(logTag, "registerOnSimStateChangeListener()")
        SimStateManager.setOnSimStateChangeListener(this, this)
    }

    private fun unregisterSimStateListener() {
        Logger.log(logTag, "unRegisterOnSimStateChangeListener()")
        SimStateManager.removeOnSimStateChangeListener2(this, this)
    }

    /**
     * Any SIM change shows a toast and ends the wizard with result 7, using "unknown" as the log
     * type.
     */
    override fun onSimStateChanged() {
        Logger.log(logTag, "onSimStateChangeListener")
        ToastUtil.show(this, R.string.popup_error_simstate, Toast.LENGTH_SHORT)
        finishWithError("unknown", "SimStateChange")
    }

    override fun onResume() {
        super.onResume()
        FirebaseManager.setCurrentScreen(getString(R.string.screen_login), null)
    }

    private fun maskUserId(userId: String?): String {
        if (userId != null) {
            val builder = StringBuilder(userId)
            if (userId.contains("@")) {
                builder.replace((userId.indexOf("@") - 2).coerceAtLeast(0), userId.indexOf("@"), "**")
            } else {
                builder.replace((builder.length - 2).coerceAtLeast(0), builder.length, "**")
            }
            return builder.toString()
        }
        return ""
    }

    /**
     * Sends the header focus event again whenever window focus changes, for example after a dialog
     * closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        updateAccessibilityHeader()
    }
}
