/*
 * Shows a screen offering a previously used ID, and lets the user sign in with it, pick another
 * account, or go to joining. Button clicks and back presses become actions or side effects. A
 * fragment-scoped view model turns these into LoginState events, and this fragment forwards those
 * events to an activity-scoped view model or to delegated launcher hosts. The launchers report
 * back through reAgreeViewModel::sendAction, so results re-enter the same state flow. In
 * onViewCreated, the actions are registered and the collectors started before any button can fire.
 */
package com.valralio.member.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.viewBinding
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.ui.member.databinding.FragmentMemberUsedIdBinding
import com.valralio.ui.member.R
import app.insets.applyInsetsPadding
import app.login.LoginNavigationEvent
import app.login.LoginEffect
import app.login.PopupEvent as MemberDisplayEvent
import app.login.LoginAction as MemberUsedIdAction
import app.login.LoginState
import app.fds.FdsKeyUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.Logger
import app.zenlator.AuthCheckParentCallback
import app.zenlator.AuthFlowStatusLauncher
import app.zenlator.AuthSmsCallback
import app.zenlator.BgFdsCertLauncher
import app.zenlator.ZenlaTorLauncherHost
import app.zenlator.IdLoginFlow
import app.zenlator.IntegratedZenlaTorHost
import app.zenlator.ReAgreeTermsFlow2
import app.zenlator.ReAgreeTermsSpec
import app.zenlator.SingleForegroundFdsCertLauncher
import navigation.navigate
import provider.TelephonyProvider
import account2.TermsHelper
import member.usecase.AuthSmsUseCase
import click.setOnSingleClickListener
import memberjoin.FindIdViewModel as MemberUsedIdViewModel
import member.jointerms.MemberActivityViewModel as OssStartViewModel

/**
 * Each delegated interface is backed by its own new instance, so a call such as launchAuthSms,
 * showDialog or launchZenlaTor runs in that delegate, with this fragment passed in as host.
 */
class MemberUsedIdFragment : MemberUsedIdFragmentBase(R.layout.fragment_member_used_id),
    IntegratedZenlaTorHost by IdLoginFlow(),
    ZenlaTorLauncherHost by SingleForegroundFdsCertLauncher(),
    AuthCheckParentCallback by AuthFlowStatusLauncher(),
    ReAgreeTermsSpec by ReAgreeTermsFlow2(),
    AuthSmsCallback by BgFdsCertLauncher() {

    private companion object {
        const val TAG = "MemberUsedIdFragment"
    }

    /**
     * Bound from the layout given to the base constructor, so it is only usable while the view
     * exists.
     */
    private val binding by viewBinding(FragmentMemberUsedIdBinding::bind)

    /**
     * Shared with the hosting activity and any other fragment using activityViewModels, so
     * progress, navigation and events sent here reach the activity.
     */
    private val viewModel: OssStartViewModel by activityViewModels()
    /**
     * Scoped to this fragment only, so its state is recreated with a new fragment instance.
     */
    private val reAgreeViewModel: MemberUsedIdViewModel by viewModels()
    /**
     * Lazy, so getUserId is read on first use (a button click or a SelectLoginAccount event), not
     * at construction.
     */
    private val socialAuthConfig by lazy {
        MemberUsedIdFragmentDirections.toMemberLoginFragment(viewModel.getInitState().getUserId())
    }
    private val appStateProvider by lazy { MemberUsedIdFragmentDirections.toMemberJoinFragment() }

    @Inject
    lateinit var fdsStore: FdsKeyUseCase

    @Inject
    lateinit var telephonyProvider: TelephonyProvider

    @Inject
    lateinit var termsHelper: TermsHelper

    @Inject
    lateinit var authSmsUseCase: AuthSmsUseCase

    /**
     * Enabled from creation. Every back press is turned into a BackPress side effect on the
     * activity view model, instead of the default pop.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.sendSideEffect(LoginNavigationEvent.BackPress)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The exception is swallowed so view creation still continues when the activity rejects a
        // fixed orientation.
        activity?.run {
            try {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: IllegalStateException) {
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs on every attach, so the activity's inset padding is applied again whenever this
     * fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        requireActivity().applyInsetsPadding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // re-added with a new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )

        // Passes the first child of the activity's content frame to the FDS request.
        activity.run {
            fdsStore.requestFds(
                this?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
                    as ViewGroup
            )
        }

        with(reAgreeViewModel) {
            // Runs before the collectors start and before usedId and idType are read further down
            // in this method.
            setMemberParams(viewModel.getInitState())
        }

        // The three collectors run as sibling children of one view lifecycleScope job, so they
        // start together and all stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launchUiEventCollector()
            launchDisplayEventCollector()
            launchProgressCollector()
        }

        // Done after collectors launch and before click listeners exist, so delegate results have
        // a target before any flow can start.
        registerSendActions()

        with(binding) {
            btnLoginUsedId.setOnSingleClickListener {
                reAgreeViewModel.sendAction(MemberUsedIdAction.DoSocialSignIn)
            }
            btnLoginAnotherId.setOnSingleClickListener {
                navigate(socialAuthConfig)
            }
            btnMoveJoin.setOnSingleClickListener {
                navigate(appStateProvider)
            }
            // When usedIdIcon returns null, no left drawable is shown and the text stays in place.
            tvUsedId.text = reAgreeViewModel.usedId
            tvUsedId.setCompoundDrawablesWithIntrinsicBounds(
                usedIdIcon(reAgreeViewModel.idType), // "" 시 아무동작 안함
                null,
                null,
                null
            )

            updateContentDescription()
        }
    }

    override fun onResume() {
        super.onResume()

        // Skipped while detached, since the screen name needs a Context for the string resource.
        activity?.let {
            val screenName = it.getString(R.string.firebase_screen_member_signup_3_2_5_used_id)
            FirebaseManager.setCurrentScreen(screenName, null)
        }
    }

    /**
     * Each delegate receives the same sendAction reference, so all of their results arrive as
     * actions on reAgreeViewModel.
     */
    private fun registerSendActions() {
        registerIntegratedCiAction(reAgreeViewModel::sendAction)
        registerSendIntegratedCiAction(reAgreeViewModel::sendAction)
        registerAuthCheckParentAction(reAgreeViewModel::sendAction)
    }

    /**
     * Plain collect handles every event in order; none is dropped even if the next arrives while
     * one is handled.
     */
    private fun CoroutineScope.launchUiEventCollector() {
        launch {
            reAgreeViewModel.uiEvent.collect {
                handleUiEvent(it)
            }
        }
    }

    private fun CoroutineScope.launchDisplayEventCollector() {
        launch {
            reAgreeViewModel.displayEvent.collect {
                handleDisplayEvent(it)
            }
        }
    }

    /**
     * collectLatest suits progress, as only the newest visibility matters and a stale update is
     * cancelled.
     */
    private fun CoroutineScope.launchProgressCollector() {
        launch {
            reAgreeViewModel.showProgress.collectLatest { isShow ->
                Logger.debug(TAG, "showProgress : $isShow")
                // The Crashlytics line records only the value's class name, while the debug log
                // holds the full value.
                FirebaseManager.sendCrashlyticsLog { "$TAG showProgress : ${isShow.javaClass.name}" }
                viewModel.setProgress(isShow)
            }
        }
    }

    /**
     * Display events are not handled here but passed as-is to the activity view model.
     */
    private fun handleDisplayEvent(event: MemberDisplayEvent) {
        Logger.debug(TAG, "displayEvent : $event")
        FirebaseManager.sendCrashlyticsLog { "$TAG displayEvent : ${event.javaClass.name}" }
        viewModel.sendEvent(event)
    }

    /**
     * PreInit and Init are ignored. Completion and error states become LoginEffect navigations on
     * the activity view model. SelectLoginAccount and SelectJoinAccount reuse the same directions
     * as the two buttons. Each Need state starts a delegated flow, with callerInfo taken from the
     * activity's initial state. For NeedParentConsent, an empty telco code is sent when
     * telcoResult holds nothing.
     */
    private fun handleUiEvent(event: LoginState) {
        Logger.debug(TAG, "uiEvent : $event")
        FirebaseManager.sendCrashlyticsLog { "$TAG uiEvent : ${event.javaClass.name}" }
        when (event) {
            is LoginState.PreInit, is LoginState.Init -> Unit
            is LoginState.LoginComplete ->
                viewModel.sendNavigation(LoginEffect.LoginResultEffect(result = event.result, loginType = event.loginType))
            is LoginState.ShowErrorPopup ->
                viewModel.sendNavigation(LoginEffect.ShowErrorPopup(event.popupMsg, event.code, event.msg, event.needFinish))
            is LoginState.Error ->
                viewModel.sendNavigation(LoginEffect.Error(event.code, event.msg))
            is LoginState.InvalidPinAuthFail ->
                viewModel.sendNavigation(LoginEffect.FailPin5Error(event.code, event.webToken, event.integrateCI))
            is LoginState.SelectLoginAccount ->
                navigate(socialAuthConfig)
            is LoginState.SelectJoinAccount ->
                navigate(appStateProvider)
            is LoginState.NeedAgreeChangeStipulation ->
                showDialog(
                    this,
                    viewModel.getInitState().callerInfo,
                    event.reAgreementDto,
                    event.loginType,
                    termsHelper,
                    reAgreeViewModel::sendAction
                )
            is LoginState.NeedParentConsent ->
                launchAuthCheckParent(
                    this,
                    viewModel.getInitState().callerInfo,
                    viewModel.getInitState().telcoResult.get()?.telco_code ?: "",
                    event.webToken,
                    event.loginType
                )
            is LoginState.NeedAuthSms ->
                launchAuthSms(
                    this,
                    viewModel.getInitState().callerInfo,
                    event.isMismatchImei,
                    event.loginType,
                    authSmsUseCase,
                    telephonyProvider,
                    reAgreeViewModel::sendAction
                )
            is LoginState.NeedAuthIntegratedCI ->
                launchIntegratedCi(this, viewModel.getInitState().callerInfo, event.loginType)
            is LoginState.NeedFdsCertification ->
                launchZenlaTor(
                    this,
                    viewModel.getInitState().callerInfo,
                    event.code,
                    event.webToken,
                    event.loginType
                )
            is LoginState.NeedRetryFdsCertification ->
                launchZenlaTorMethod(
                    this,
                    viewModel.getInitState().callerInfo,
                    event.authMethod,
                    event.webToken,
                    event.loginType
                )
            is LoginState.RequestSocialSignIn ->
                startSocialSignIn(
                    event.accountType,
                    event.email,
                    event.isLogOutForNate,
                    event.callerInfo,
                    event.smsCertificate,
                    event.isAuthProxy,
                    event.isIdOption
                )
        }
    }

    /**
     * Uses the fragment's lifecycleScope rather than the view's, so the sign-in outlives a view
     * recreation but is cancelled when the fragment is destroyed.
     */
    private fun startSocialSignIn(
        accountType: String,
        email: String,
        isLogOutForNate: Boolean,
        callerInfo: CallerInfo?,
        smsCertificate: SmsCertificate?,
        isAuthProxy: Boolean,
        isIdOption: Boolean
    ) {
        lifecycleScope.launch {
            // Extra flags and the email travel to loadUserData in a Bundle under these fixed keys.
            val extraInfo = Bundle().apply {
                putBoolean("isLogOutForNate", isLogOutForNate)
                putBoolean("id_option", isIdOption)
                putString("email", email)
            }

            val socialAuthResult =
                viewModel.loadUserData(
                    accountType,
                    extraInfo,
                    callerInfo
                )
            Logger.debug(TAG, "socialSignIn result : $socialAuthResult")

            // smsCertificate and isAuthProxy are passed through unchanged with the result, so the
            // view model can resume the flow it started.
            reAgreeViewModel.sendAction(
                MemberUsedIdAction.SocialSignInResult(
                    socialAuthResult,
                    smsCertificate,
                    isAuthProxy
                )
            )
        }
    }

    /**
     * Screen readers hear a string formatted with idType first and usedId second, in the order of
     * the resource's arguments.
     */
    private fun updateContentDescription() {
        with(binding) {
            tvUsedId.contentDescription =
                getString(
                    R.string.voice_used_id_login,
                    reAgreeViewModel.idType,
                    reAgreeViewModel.usedId
                )
        }
    }

    /**
     * Matching is exact and case-sensitive, so for example "Google" or an empty idType yields null
     * and no icon.
     */
    private fun usedIdIcon(idType: String): Drawable? {
        Logger.debug(TAG, "usedIdIcon idType: $idType")
        return when (idType) {
            "google" -> AppCompatResources.getDrawable(requireContext(), R.drawable.ic_google)
            "facebook" -> AppCompatResources.getDrawable(requireContext(), R.drawable.ic_facebook)
            "naver" -> AppCompatResources.getDrawable(requireContext(), R.drawable.ic_naver)
            "nate" -> AppCompatResources.getDrawable(requireContext(), R.drawable.ic_nate)
            "tstoreId" -> AppCompatResources.getDrawable(requireContext(), R.drawable.ic_tstore)
            else -> null
        }
    }
}
