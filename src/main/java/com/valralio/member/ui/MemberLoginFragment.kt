/*
 * Runs the member login screen: button taps become actions on the fragment-scoped login view
 * model, and what that view model emits is passed on to the activity-scoped view model or used to
 * open authentication screens and social sign-in. The activity-scoped view model's init state
 * seeds the login view model and supplies the caller info for every authentication launch. Three
 * collectors run in parallel for the life of the view. They handle UI events, display events and
 * the progress flag. Order matters in onViewCreated: the login view model is initialised before
 * the collectors start and before the bindings read its visibility flags.
 */
package com.valralio.member.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.viewBinding
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.ui.member.R
import com.valralio.ui.member.databinding.FragmentMemberLoginBinding
import account2.TermsHelper
import app.zenlator.AuthCheckParentCallback
import app.zenlator.AuthSmsCallback
import app.zenlator.ZenlaTorLauncherHost
import app.zenlator.IntegratedZenlaTorHost
import app.zenlator.JoinLoginFlow
import app.zenlator.MdnLoginFlow
import app.zenlator.PhoneLoginFlow
import app.zenlator.ReAgreeDialogFlow
import app.zenlator.ReAgreeTermsFlow
import app.zenlator.ReAgreeTermsSpec
import app.fds.FdsKeyUseCase
import app.insets.enableEdgeToEdge
import app.login.LoginEffect
import app.login.LoginNavigationEvent
import app.login.LoginState4 as LoginState
import app.login.LoginResult as MemberLoginAction
import provider.TelephonyProvider
import click.setOnSingleClickListener
import log.logDebugWithTag
import memberjoin.ReJoinViewModel as MemberLoginViewModel
import member.jointerms.MemberActivityViewModel as OssStartViewModel
import member.ui.inject.LoginToJoinActions
import navargs.MemberLoginFragmentArgs
import member.usecase.AuthSmsUseCase
import navigation.navigate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Each delegate object is created with the fragment, so every fragment instance gets its own set
 * of flow helpers.
 */
class MemberLoginFragment :
    MemberLoginFragmentBase(R.layout.fragment_member_login),
    IntegratedZenlaTorHost by JoinLoginFlow(),
    ZenlaTorLauncherHost by PhoneLoginFlow(),
    AuthCheckParentCallback by MdnLoginFlow(),
    ReAgreeTermsSpec by ReAgreeTermsFlow(),
    AuthSmsCallback by ReAgreeDialogFlow() {

    /**
     * These fields are filled by injection, and reading one before injection throws. The helpers
     * and providers below are passed to the re-agreement dialog and the SMS authentication launch.
     */
    @Inject
    lateinit var termsHelper: TermsHelper

    @Inject
    lateinit var authSmsUseCase: AuthSmsUseCase

    @Inject
    lateinit var fdsStore: FdsKeyUseCase

    @Inject
    lateinit var telephonyProvider: TelephonyProvider

    private val logTag = "MemberLoginFragment"

    private val binding by viewBinding(FragmentMemberLoginBinding::bind)

    /**
     * This view model is shared across the activity. It holds the init state and receives
     * navigation effects, display events and progress.
     */
    private val viewModel by activityViewModels<OssStartViewModel>()

    /**
     * This view model is scoped to the fragment and takes every login action from this screen.
     */
    private val memberLoginViewModel: MemberLoginViewModel by viewModels()

    private val args by navArgs<MemberLoginFragmentArgs>()

    /**
     * The directions are built on first use and then reused by the join button and by the
     * SelectJoinAccount event.
     */
    private val joinDirections by lazy { LoginToJoinActions.createNavigateToJoin() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Edge-to-edge is turned on at attach, before any view of this fragment exists.
        requireActivity().enableEdgeToEdge()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            try {
                // An IllegalStateException here is swallowed, so inflation goes on with the
                // activity's current orientation.
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (ignored: IllegalStateException) {
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // The screen name is reported again on every resume, including when coming back from
            // another screen.
            FirebaseManager.setCurrentScreen(
                it.getString(R.string.firebase_screen_member_login_4_2_6_select_account),
                null,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and added again with a new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // The FDS request gets the first child of the activity's content view.
        fdsStore.requestFds(activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as ViewGroup)
        memberLoginViewModel.initData(viewModel.getInitState())
        // Each collect function launches its own child coroutine, so all three collect at the same
        // time. They are cancelled together when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            collectUiEvents()
            collectDisplayEvents()
            collectProgress()
        }
        registerZenlaTorResults()
        setupBindings()
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The type is compared without case, so "Normal" or "NORMAL" gives BackPress and any
            // other value gives BackPressWithoutDialog.
            if (viewModel.getInitState().type.equals("normal", ignoreCase = true)) {
                viewModel.sendSideEffect(LoginNavigationEvent.BackPress)
            } else {
                viewModel.sendSideEffect(LoginNavigationEvent.BackPressWithoutDialog)
            }
        }
    }

    // Results of the CI authentication screens are forwarded to the login view model.
    private fun registerZenlaTorResults() {
        // All three registrations use the same sendAction reference, so results from these screens
        // return through the login view model's normal action handling.
        registerIntegratedCiAction(memberLoginViewModel::sendAction)
        registerSendIntegratedCiAction(memberLoginViewModel::sendAction)
        registerAuthCheckParentAction(memberLoginViewModel::sendAction)
    }

    private fun setupBindings() {
        // The join button navigates directly, without going through the login view model.
        binding.btnMoveJoin.setOnSingleClickListener {
            navigate(joinDirections)
        }
        binding.btnSocialNaver.setOnSingleClickListener {
            showSocialSignIn("naver")
        }
        binding.btnSocialFacebook.setOnSingleClickListener {
            showSocialSignIn("facebook")
        }
        binding.btnSocialGoogle.setOnSingleClickListener {
            showGoogleSignIn(args.mbrId)
        }
        binding.btnSocialNate.setOnSingleClickListener {
            showSocialSignIn("nate")
        }
        binding.btnSocialTstoreid.setOnSingleClickListener {
            showSocialSignIn("tstoreId")
        }
        // Visibility is read once when the bindings are set up and is not observed afterwards.
        binding.btnSocialNate.visibility = if (memberLoginViewModel.isNateVisible()) View.VISIBLE else View.GONE
        binding.btnLoginMdn.visibility = if (memberLoginViewModel.isMdnVisible()) View.VISIBLE else View.GONE
        binding.layoutBottomBtn.visibility = if (memberLoginViewModel.isBottomVisible()) View.VISIBLE else View.GONE
        binding.btnLoginMdn.setOnSingleClickListener {
            memberLoginViewModel.sendAction(MemberLoginAction.DoMdnLogin)
        }
    }

    /**
     * An empty mbrId asks for the id option: "" sends isIdOption = true, and "abc" sends false.
     */
    private fun showGoogleSignIn(mbrId: String) = if (mbrId.isEmpty()) {
        memberLoginViewModel.sendAction(MemberLoginAction.DoGoogleSignIn(isIdOption = true))
    } else {
        memberLoginViewModel.sendAction(MemberLoginAction.DoGoogleSignIn(isIdOption = false))
    }

    private fun showSocialSignIn(accountType: String) {
        memberLoginViewModel.sendAction(MemberLoginAction.DoSocialSignIn(accountType))
    }

    /**
     * This is an extension on the caller's scope, so the collector is a child of the
     * view-lifecycle coroutine.
     */
    private fun CoroutineScope.collectUiEvents() {
        launch {
            // collect handles events one at a time in the order they arrive, so no event is
            // dropped for a newer one.
            memberLoginViewModel.uiEvents.collect { uiEvent ->
                logDebugWithTag(logTag, "uiEvent : $uiEvent")
                // The crash log records only the event's class name, not its fields.
                FirebaseManager.sendCrashlyticsLog { "$logTag uiEvent : ${uiEvent.javaClass.name}" }
                when (uiEvent) {
                    is LoginState.Init -> {}
                    LoginState.PreInit -> {}
                    is LoginState.Error -> {
                        viewModel.sendNavigation(LoginEffect.Error(uiEvent.code, uiEvent.msg))
                    }
                    is LoginState.LoginSuccess -> {
                        viewModel.sendNavigation(LoginEffect.LoginResultEffect(result = uiEvent.result, loginType = uiEvent.loginType))
                    }

                    is LoginState.NeedAuthIntegratedCI -> launchIntegratedCi(this@MemberLoginFragment, viewModel.getInitState().callerInfo, uiEvent.loginType)
                    is LoginState.NeedParentConsent -> {
                        // If telcoResult holds nothing or its telco code is null, an empty string
                        // is passed.
                        val telcoCode = viewModel.getInitState().telcoResult.get()?.telco_code.orEmpty()
                        launchAuthCheckParent(this@MemberLoginFragment, viewModel.getInitState().callerInfo, telcoCode, uiEvent.webToken, uiEvent.loginType)
                    }
                    is LoginState.NeedAgreeChangeStipulation -> showDialog(this@MemberLoginFragment, viewModel.getInitState().callerInfo, uiEvent.reAgreementDto, uiEvent.loginType, termsHelper, memberLoginViewModel::sendAction)
                    is LoginState.NeedAuthSms -> launchAuthSms(this@MemberLoginFragment, viewModel.getInitState().callerInfo, uiEvent.isMismatchImei, uiEvent.loginType, authSmsUseCase, telephonyProvider, memberLoginViewModel::sendAction)
                    is LoginState.InvalidPinAuthFail -> viewModel.sendNavigation(LoginEffect.FailPin5Error(uiEvent.code, uiEvent.webToken, uiEvent.integrateCI))

                    is LoginState.NeedFdsCertification -> launchZenlaTor(this@MemberLoginFragment, viewModel.getInitState().callerInfo, uiEvent.code, uiEvent.webToken, uiEvent.loginType)
                    is LoginState.NeedRetryFdsCertification -> launchZenlaTorMethod(this@MemberLoginFragment, viewModel.getInitState().callerInfo, uiEvent.authMethod, uiEvent.webToken, uiEvent.loginType)

                    is LoginState.RequestSocialSignIn -> socialSignIn(uiEvent.accountType, uiEvent.isLogOutForNate, uiEvent.callerInfo, uiEvent.smsCertificate, uiEvent.isAuthProxy)
                    is LoginState.RequestGoogleSignIn -> socialSignIn(uiEvent.accountType, uiEvent.isLogOutForNate, uiEvent.callerInfo, uiEvent.smsCertificate, uiEvent.isAuthProxy, uiEvent.isIdOption)
                    is LoginState.SelectJoinAccount -> navigate(joinDirections)

                    is LoginState.ShowErrorPopup -> {
                        viewModel.sendNavigation(LoginEffect.ShowErrorPopup(uiEvent.popupMsg, uiEvent.code, uiEvent.msg, uiEvent.needFinish))
                    }
                }
            }
        }
    }

    /**
     * The fragment's own lifecycleScope is used here, not the view's, so the sign-in can finish
     * while the view is being recreated.
     */
    private fun socialSignIn(accountType: String, isLogOutForNate: Boolean, callerInfo: CallerInfo?, smsCertificate: SmsCertificate?, isAuthProxy: Boolean, idOption: Boolean? = null) {
        lifecycleScope.launch {
            val bundle = Bundle()
            bundle.putBoolean("isLogOutForNate", isLogOutForNate)
            // The id_option key is only put for Google sign-in. Other providers leave idOption
            // null, so the key is absent.
            idOption?.let { bundle.putBoolean("id_option", idOption) }

            // The account type and bundle go to the activity-scoped view model. It returns a
            // result that is sent back as a SocialSignInResult together with the event's
            // smsCertificate and isAuthProxy, unchanged.
            val result = viewModel.loadUserData(userType = accountType, arguments = bundle, callerInfo = callerInfo)
            logDebugWithTag(logTag, "socialSignIn result : $result")
            memberLoginViewModel.sendAction(MemberLoginAction.SocialSignInResult(result, smsCertificate, isAuthProxy))
        }
    }

    private fun CoroutineScope.collectDisplayEvents() {
        launch {
            memberLoginViewModel.displayEvents.collect { displayEvent ->
                logDebugWithTag(logTag, "displayEvent : $displayEvent")
                FirebaseManager.sendCrashlyticsLog { "$logTag displayEvent : ${displayEvent.javaClass.name}" }
                // Display events are passed to the activity-scoped view model unchanged.
                viewModel.sendEvent(displayEvent)
            }
        }
    }

    private fun CoroutineScope.collectProgress() {
        launch {
            // collectLatest cancels the handling of an older value when a newer one arrives, so
            // the latest progress state is what reaches the activity view model.
            memberLoginViewModel.progress.collectLatest { showProgress ->
                logDebugWithTag(logTag, "showProgress : $showProgress")
                FirebaseManager.sendCrashlyticsLog { "$logTag showProgress : ${showProgress.javaClass.name}" }
                viewModel.setProgress(showProgress)
            }
        }
    }
}
