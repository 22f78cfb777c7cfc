package com.valralio.member.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import account2.TermsHelper
import app.login.LoginEffect
import app.login.LoginResult2
import app.login.LoginState2
import app.login.Over14Result
import click.setOnSingleClickListener
import com.valralio.ui.common.JoinAgeCheckPopup
import com.valralio.ui.member.R
import com.valralio.ui.member.databinding.FragmentMemberJoinTermsBinding
import kotlinx.coroutines.launch
import member.jointerms.MemberActivityViewModel
import member.jointerms.MemberJoinTermsViewModel
import member.usecase.AuthSmsUseCase
import provider.TelephonyProvider

/**
 * The join flow's terms page (fragment_member_join_terms), reached from MemberJoinFragment and leading on to the
 * join or the login page (MemberJoinTermsFragmentDirections); the fragment component sets its three members.
 * Agreeing to the terms (MemberJoinTermsViewModel over MemberJoinFlow) asks the age, joins and signs the new member in;
 * the result and errors go to the shared activity view model as on the login page.
 */
class MemberJoinTermsFragment : MemberJoinTermsFragmentBase(R.layout.fragment_member_join_terms) {

    lateinit var authSmsUseCase: AuthSmsUseCase
    lateinit var telephonyProvider: TelephonyProvider
    lateinit var termsHelper: TermsHelper

    private val viewModel by activityViewModels<MemberActivityViewModel>()

    private val joinTermsViewModel by viewModels<MemberJoinTermsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMemberJoinTermsBinding.bind(view)
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        joinTermsViewModel.initData(viewModel.getInitState())
        binding.cbJoinTermsAgreeAll.setOnCheckedChangeListener { _, isChecked ->
            joinTermsViewModel.getTerms().forEach { it.isChecked = isChecked }
        }
        binding.btnJoinTermsConfirm.setOnSingleClickListener { joinTermsViewModel.onAction(LoginResult2.AgreeJoinTerms) }
        lifecycleScope.launch {
            launch { joinTermsViewModel.getStateFlow().collect { onState(it) } }
            launch { joinTermsViewModel.getEventFlow().collect { viewModel.sendEvent(it) } }
            launch { joinTermsViewModel.getLoadingState().collect { viewModel.setProgress(it) } }
        }
    }

    private fun onState(state: LoginState2) {
        when (state) {
            is LoginState2.NeedCheckJoinAge -> JoinAgeCheckPopup(requireContext(), R.string.msg_dialog_select_age,
                R.string.action_do_14_under, R.string.action_do_14_over, object : JoinAgeCheckPopup.UserActionListener {
                    override fun onClickConfirmBtn() = joinTermsViewModel.onAction(LoginResult2.CheckJoinAge(Over14Result.Success(true)))
                    override fun onClickCancelBtn() = joinTermsViewModel.onAction(LoginResult2.CheckJoinAge(Over14Result.Success(false)))
                }).show()
            is LoginState2.LoginResultState ->
                viewModel.sendNavigation(LoginEffect.LoginResultEffect(result = state.result, loginType = state.loginType))
            is LoginState2.ShowErrorPopup ->
                viewModel.sendNavigation(LoginEffect.ShowErrorPopup(state.popupMsg, state.code, state.msg, state.needFinish))
            is LoginState2.Error -> viewModel.sendNavigation(LoginEffect.Error(state.code, state.msg))
            else -> {}
        }
    }
}
