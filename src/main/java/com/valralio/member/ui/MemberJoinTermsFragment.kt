package com.valralio.member.ui

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import account2.TermsHelper
import app.login.LoginEffect
import app.login.LoginResult2
import app.login.LoginState2
import app.login.Over14Result
import app.zenlator.AuthCheckParentCallback
import app.zenlator.AuthSmsCallback
import app.zenlator.IntegratedZenlaTorHost
import app.zenlator.JoinTermsAuthCheckParentLauncher
import app.zenlator.JoinTermsAuthSmsLauncher
import app.zenlator.JoinTermsFdsCertLauncher
import app.zenlator.JoinTermsIntegratedZenlaTorLauncher
import app.zenlator.JoinTermsReAgreeTermsLauncher
import app.zenlator.ReAgreeTermsSpec
import app.zenlator.ZenlaTorLauncherHost
import click.setOnSingleClickListener
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.component.apimanager.ServiceManager
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.ui.common.JoinAgeCheckPopup
import com.valralio.ui.member.R
import com.valralio.ui.member.databinding.FragmentMemberJoinTermsBinding
import com.valralio.ui.member.databinding.ItemMemberJoinTermsBinding
import com.valralio.ui.specific.CommonWebActivity
import flow.FlowEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.Logger
import member.jointerms.MemberActivityViewModel
import member.jointerms.MemberJoinTermsViewModel
import member.usecase.AuthSmsUseCase
import navigation.navigate
import provider.TelephonyProvider

/**
 * The join flow's terms page (fragment_member_join_terms), reached from MemberJoinFragment and leading on to the
 * join or the login page (MemberJoinTermsFragmentDirections); the fragment component sets its three members.
 * The terms are the flow's join terms (MemberJoinTermsViewModel over MemberJoinFlow); agreeing asks the age, joins and
 * signs the new member in. The result, errors, popups and progress go to the shared activity view model as on the
 * join and login pages.
 */
class MemberJoinTermsFragment : MemberJoinTermsFragmentBase(R.layout.fragment_member_join_terms),
    IntegratedZenlaTorHost by JoinTermsIntegratedZenlaTorLauncher(),
    ZenlaTorLauncherHost by JoinTermsFdsCertLauncher(),
    AuthCheckParentCallback by JoinTermsAuthCheckParentLauncher(),
    ReAgreeTermsSpec by JoinTermsReAgreeTermsLauncher(),
    AuthSmsCallback by JoinTermsAuthSmsLauncher() {

    private val logTag = "MemberJoinTermsFragment"

    lateinit var authSmsUseCase: AuthSmsUseCase
    lateinit var telephonyProvider: TelephonyProvider
    lateinit var termsHelper: TermsHelper

    private val viewModel by activityViewModels<MemberActivityViewModel>()

    private val joinTermsViewModel by viewModels<MemberJoinTermsViewModel>()

    private val loginDirections by lazy { MemberJoinTermsFragmentDirections.toMemberLoginFragment("") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMemberJoinTermsBinding.bind(view)
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.btnJoinTermsCancel.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        joinTermsViewModel.initData(viewModel.getInitState())
        showTerms(binding)

        viewLifecycleOwner.lifecycleScope.launch {
            collectStates()
            collectEvents()
            collectProgress()
        }
        registerIntegratedCiAction(::sendAction)
        registerSendIntegratedCiAction(::sendAction)
        registerAuthCheckParentAction(::sendAction)

        binding.btnJoinTermsConfirm.setOnSingleClickListener { joinTermsViewModel.onAction(LoginResult2.AgreeJoinTerms) }
    }

    /**
     * Each term a row with its check and, when it has a page, the link that opens it in CommonWebActivity; agree-all checks
     * them all, and confirm is on while every essential term is checked.
     */
    private fun showTerms(binding: FragmentMemberJoinTermsBinding) {
        val terms = joinTermsViewModel.getTerms()
        val refresh = {
            binding.cbJoinTermsAgreeAll.isChecked = terms.all { it.isChecked }
            binding.btnJoinTermsConfirm.isEnabled = joinTermsViewModel.isEssentialTermsAgreed()
        }
        val checks = terms.map { term ->
            val row = ItemMemberJoinTermsBinding.inflate(layoutInflater, binding.layoutJoinTermsItems, true)
            row.tvTermsJoinTitle.text = getString(term.title)
            if (term.message == 0) row.tvTermsJoinMsg.visibility = View.GONE else row.tvTermsJoinMsg.setText(term.message)
            if (term.linkUrl.isEmpty()) row.btnShowTermsDetail.visibility = View.GONE else row.btnShowTermsDetail.setOnClickListener {
                val caller = viewModel.getInitState().callerInfo
                val requestInfo = ServiceManager.getInstance().createRequestInfo(caller.callerServiceName, caller.callerPackageName, null, null)
                startActivity(CommonWebActivity.getIntent(requireContext(), requestInfo, term.linkWebTitle, term.linkUrl))
            }
            row.cbTermsJoin.isChecked = term.isChecked
            row.cbTermsJoin.setOnCheckedChangeListener { _, isChecked ->
                term.isChecked = isChecked
                refresh()
            }
            term.view = row.root
            row.cbTermsJoin
        }
        binding.cbJoinTermsAgreeAll.setOnClickListener {
            val all = binding.cbJoinTermsAgreeAll.isChecked
            checks.forEach { it.isChecked = all }
        }
        binding.btnJoinTermsAgreeAll.setOnClickListener { binding.cbJoinTermsAgreeAll.performClick() }
        refresh()
    }

    private fun sendAction(event: FlowEvent) = joinTermsViewModel.onAction(event as LoginResult2)

    private fun CoroutineScope.collectStates() {
        launch {
            joinTermsViewModel.getStateFlow().collect { state ->
                Logger.debug(logTag, "uiEvent : $state")
                FirebaseManager.sendCrashlyticsLog { "$logTag uiEvent : ${state.javaClass.name}" }
                val callerInfo = viewModel.getInitState().callerInfo
                when (state) {
                    is LoginState2.Init, LoginState2.PreInit -> {}
                    is LoginState2.Error -> viewModel.sendNavigation(LoginEffect.Error(state.code, state.msg))
                    is LoginState2.LoginResultState ->
                        viewModel.sendNavigation(LoginEffect.LoginResultEffect(code = state.code, result = state.result, loginType = state.loginType))
                    is LoginState2.ShowErrorPopup ->
                        viewModel.sendNavigation(LoginEffect.ShowErrorPopup(state.popupMsg, state.code, state.msg, state.needFinish))
                    is LoginState2.InvalidPinAuthFail ->
                        viewModel.sendNavigation(LoginEffect.FailPin5Error(state.code, state.webToken, state.integrateCI))
                    is LoginState2.NeedCheckJoinAge -> showJoinAgeCheck()
                    is LoginState2.NeedParentConsent -> {
                        val telcoCode = viewModel.getInitState().telcoResult.get()?.telco_code.orEmpty()
                        launchAuthCheckParent(this@MemberJoinTermsFragment, callerInfo, telcoCode, state.webToken, state.loginType)
                    }
                    is LoginState2.NeedAuthIntegratedCI -> launchIntegratedCi(this@MemberJoinTermsFragment, callerInfo, state.loginType)
                    is LoginState2.NeedAuthSms -> launchAuthSms(this@MemberJoinTermsFragment, callerInfo, state.isMismatchImei, state.loginType,
                        authSmsUseCase, telephonyProvider, ::sendAction)
                    is LoginState2.NeedAgreeChangeStipulation ->
                        showDialog(this@MemberJoinTermsFragment, callerInfo, state.reAgreementDto, state.loginType, termsHelper, ::sendAction)
                    is LoginState2.NeedFdsCertification ->
                        launchZenlaTor(this@MemberJoinTermsFragment, callerInfo, state.code, state.webToken, state.loginType)
                    is LoginState2.NeedRetryFdsCertification ->
                        launchZenlaTorMethod(this@MemberJoinTermsFragment, callerInfo, state.authMethod, state.webToken, state.loginType)
                    is LoginState2.RequestSocialSignIn ->
                        socialSignIn(state.accountType, state.isLogOutForNate, state.callerInfo, state.smsCertificate, state.isAuthProxy)
                    is LoginState2.SelectLoginAccount -> navigate(loginDirections)
                    // an under-14 join keeps no app-execute access agreement
                    is LoginState2.NeedChangeAppExecuteAccessAgreeUnder14 -> joinTermsViewModel.getTerms()
                        .find { it.termType == TermsItemV5.AppExecuteAccess }?.view?.findViewById<CheckBox>(R.id.cb_terms_join)?.isChecked = false
                }
            }
        }
    }

    /** The age question: 14 or over joins at once, under 14 goes to the parent consent; back cancels. */
    private fun showJoinAgeCheck() {
        JoinAgeCheckPopup(requireActivity(), R.string.msg_dialog_select_age, R.string.action_do_14_under, R.string.action_do_14_over,
            object : JoinAgeCheckPopup.UserActionListener {
                override fun onClickConfirmBtn() = joinTermsViewModel.onAction(LoginResult2.CheckJoinAge(Over14Result.Success(true)))
                override fun onClickCancelBtn() = joinTermsViewModel.onAction(LoginResult2.CheckJoinAge(Over14Result.Success(false)))
            }).apply {
            setOnCancelListener { joinTermsViewModel.onAction(LoginResult2.CheckJoinAge(Over14Result.Cancel)) }
        }.show()
    }

    private fun socialSignIn(accountType: String, isLogOutForNate: Boolean, callerInfo: CallerInfo?, smsCertificate: SmsCertificate?, isAuthProxy: Boolean) {
        lifecycleScope.launch {
            val bundle = Bundle()
            bundle.putBoolean("isLogOutForNate", isLogOutForNate)
            val result = viewModel.loadUserData(userType = accountType, arguments = bundle, callerInfo = callerInfo)
            Logger.debug(logTag, "socialSignIn result : $result")
            joinTermsViewModel.onAction(LoginResult2.SocialSignInResult(result, smsCertificate, isAuthProxy))
        }
    }

    private fun CoroutineScope.collectEvents() {
        launch {
            joinTermsViewModel.getEventFlow().collect { event ->
                Logger.debug(logTag, "displayEvent : $event")
                viewModel.sendEvent(event)
            }
        }
    }

    private fun CoroutineScope.collectProgress() {
        launch {
            joinTermsViewModel.getLoadingState().collectLatest { showProgress ->
                Logger.debug(logTag, "showProgress : $showProgress")
                viewModel.setProgress(showProgress)
            }
        }
    }
}
