/*
 * Shows the sign-up account choices and turns each button tap into a StartSignUp action on the
 * fragment-scoped MemberJoinViewModel. Its effect, loading and UI-event flows are collected while
 * the view exists: effects and loading states are passed on to the activity-scoped
 * MemberActivityViewModel, and UI events lead to the terms screen, a social sign-in, or a
 * forwarded error. A social sign-in runs through the activity view model's loadUserData, and its
 * result is sent back to the fragment view model as a SocialResult action.
 */
package com.valralio.member.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import click.setOnSingleClickListener
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.common.extensions.FragmentViewBindingDelegate
import com.valralio.service.common.extensions.viewBindings
import com.valralio.ui.member.R
import com.valralio.ui.member.databinding.FragmentMemberJoinBinding
import app.config.AppEnvironment
import app.fds.FdsKeyUseCase
import app.insets.enableEdgeToEdge
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.Logger
import app.login.LoginEffect
import app.login.LoginEffect2
import app.login.MemberAction
import app.login.LoginNavigationEvent
import navigation.navigate
import member.jointerms.MemberActivityViewModel
import member.jointerms.MemberJoinViewModel

class MemberJoinFragment :
    MemberJoinFragmentBase(R.layout.fragment_member_join) {
    /**
     * Tag for the debug log lines and Crashlytics breadcrumbs written by the collectors and click
     * handlers.
     */
    private val logTag = "MemberJoinFragment"

    private val bindingDelegate: FragmentViewBindingDelegate<FragmentMemberJoinBinding> =
        viewBindings(FragmentMemberJoinBinding::bind)
    private val binding by bindingDelegate

    /**
     * Lateinit, so injection must happen before onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var fdsStore: FdsKeyUseCase

    /**
     * Scoped to the host activity, so other fragments of the same activity get the same instance.
     */
    private val viewModel by activityViewModels<MemberActivityViewModel>()

    private val signInViewModel by viewModels<MemberJoinViewModel>()
    /**
     * Enabled from construction, but it only takes part once added with viewLifecycleOwner in
     * onViewCreated. A back press then goes to the activity view model as BackPress instead of the
     * default back handling.
     */
    private val callback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.sendSideEffect(LoginNavigationEvent.BackPress)
            }
        }

    /**
     * Built once on first use and reused on every tap of the login button. The login destination
     * gets an empty string argument.
     */
    private val stateHolder by lazy {
        MemberJoinFragmentDirections.toMemberLoginFragment("")
    }
    private val helper by lazy {
        MemberJoinFragmentDirections.toMemberJoinTermsFragment()
    }

    private fun observeDisplayEvents(scope: CoroutineScope) {
        // Each effect is handed unchanged to the activity view model, in the order emitted.
        scope.launch {
            signInViewModel.effectFlow.collect { result ->
                Logger.debug(
                    logTag,
                    "displayEvent : $result"
                )

                FirebaseManager.sendCrashlyticsLog {
                    "$logTag displayEvent : ${result.javaClass.name}"
                }

                viewModel.sendEvent(result)
            }
        }
    }

    private fun observeProgress(scope: CoroutineScope) {
        scope.launch {
            // collectLatest would cancel an unfinished block when a newer value arrives, but this
            // block never suspends, so each loading value reaches setProgress.
            signInViewModel.loadingFlow.collectLatest { result ->
                Logger.debug(
                    logTag,
                    "showProgress : $result"
                )

                FirebaseManager.sendCrashlyticsLog {
                    "$logTag showProgress : ${result.javaClass.name}"
                }

                viewModel.setProgress(result)
            }
        }
    }

    private fun observeUiEvents(scope: CoroutineScope) {
        scope.launch {
            signInViewModel.eventFlow.collect { uiEvent ->
                Logger.debug(
                    logTag,
                    "uiEvent : $uiEvent"
                )

                FirebaseManager.sendCrashlyticsLog {
                    "$logTag uiEvent : ${uiEvent.javaClass.name}"
                }

                when (uiEvent) {
                    is LoginEffect2.ShowTerms -> {
                        Logger.log("userType: ${uiEvent.accountType}")
                        // For Google on API 23 or lower, navigation waits 1000 ms. Because collect
                        // handles one event at a time, later UI events also wait during that
                        // delay.
                        if (uiEvent.accountType != null && uiEvent.accountType == "google" && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            delay(1000)
                        }

                        navigate(helper)
                    }

                    is LoginEffect2.RequestSocialSignIn -> {
                        startSocialSignIn(accountType = uiEvent.accountType, callerInfo = uiEvent.callerInfo)
                    }

                    is LoginEffect2.Error -> {
                        // Rewraps the error as LoginEffect.Error with the same code and msg for
                        // the activity view model.
                        viewModel.sendNavigation(LoginEffect.Error(code = uiEvent.code, msg = uiEvent.msg))
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs at attach time, so edge-to-edge is set on the activity before this fragment creates
        // its view.
        requireActivity().enableEdgeToEdge()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let {
            // Locks the screen to portrait. An IllegalStateException here is swallowed so that
            // view creation still goes ahead.
            try {
                it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } catch (e: IllegalStateException) {

            }

        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            // Runs on every resume, so the screen name is reported again when the user comes back
            // from another screen.
            FirebaseManager.setCurrentScreen(
                screenName = it.getString(R.string.firebase_screen_member_signup_3_2_2_select_account),
                screenOverrideName = null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // The first child of the activity's content frame, which is the root of the laid-out
        // content, is what fdsStore receives.
        val contentView = activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as ViewGroup
        fdsStore.requestFds(contentView)

        // The fragment view model is seeded from the activity's initial state before any of its
        // flows are collected below.
        signInViewModel.initData(viewModel.getInitState())

        // All three collectors are children of this one lifecycleScope job, so they run side by
        // side and are cancelled together when the fragment's view is destroyed; a failure in
        // one cancels the others.
        viewLifecycleOwner.lifecycleScope.launch {
            observeUiEvents(this)
            observeDisplayEvents(this)
            observeProgress(this)
        }

        binding.btnMoveLogin.setOnSingleClickListener {
            // Uses the fragment's lifecycleScope, not the view's, for the navigation call.
            lifecycleScope.launch {
                navigate(stateHolder)
            }
        }

        // Each button sends a fixed account type string; the resulting UI event comes back through
        // eventFlow.
        binding.btnSocialNaver.setOnSingleClickListener { startSignIn(accountType = "naver") }
        binding.btnSocialGoogle.setOnSingleClickListener { startSignIn(accountType = "google") }
        binding.btnJoinMdn.setOnSingleClickListener { startSignIn(accountType = "mobile") }
        binding.btnSocialFacebook.setOnSingleClickListener { startSignIn(accountType = "facebook") }
        binding.btnSocialNate.setOnSingleClickListener { startSignIn(accountType = "nate") }

        // Dev mode shows the Facebook and Nate buttons. The divider setting here is always
        // overwritten by the block below, so the divider is visible exactly when mobile sign-up is
        // on, in dev mode or not.
        if(AppEnvironment.isDevMode()){
            binding.btnSocialFacebook.visibility = View.VISIBLE
            binding.btnSocialNate.visibility = View.VISIBLE
            binding.tvMemberJoinOr.visibility = View.GONE
        } else {
            binding.btnSocialFacebook.visibility = View.GONE
            binding.btnSocialNate.visibility = View.GONE
            binding.tvMemberJoinOr.visibility = View.VISIBLE
        }
        if (signInViewModel.isMobileSignUp()) {
            binding.btnJoinMdn.visibility = View.VISIBLE
            binding.tvMemberJoinOr.visibility = View.VISIBLE
        }else{
            binding.btnJoinMdn.visibility = View.GONE
            binding.tvMemberJoinOr.visibility = View.GONE
        }
    }

    private fun startSignIn(accountType: String) {
        Logger.debug(
            logTag,
            "onClickSocialSignIn : $accountType"
        )

        signInViewModel.sendAction(MemberAction.StartSignUp(accountType = accountType))
    }

    private fun startSocialSignIn(accountType: String, callerInfo: CallerInfo?) {
        // Fixed flags passed as arguments to loadUserData on every social sign-in.
        val parameter = Bundle().apply {
            putBoolean("isLogOutForNate", true)
            putBoolean("id_option", false)
        }

        // loadUserData suspends on the fragment's lifecycleScope, so a destroyed fragment cancels
        // it before SocialResult is sent.
        lifecycleScope.launch {
            val result = viewModel.loadUserData(
                userType = accountType,
                arguments = parameter,
                callerInfo = callerInfo
            )

            Logger.debug(
                logTag,
                "socialSignIn result : $result"
            )

            signInViewModel.sendAction(MemberAction.SocialResult(result))
        }
    }
}
