package com.valralio.member.ui

import android.os.Bundle
import android.view.View
import account2.TermsHelper
import com.valralio.ui.member.R
import com.valralio.ui.member.databinding.FragmentMemberJoinTermsBinding
import member.usecase.AuthSmsUseCase
import provider.TelephonyProvider

/**
 * The join flow's terms page (fragment_member_join_terms), reached from MemberJoinFragment and leading on to the
 * join or the login page (MemberJoinTermsFragmentDirections); the fragment component sets its three members.
 */
class MemberJoinTermsFragment : MemberJoinTermsFragmentBase(R.layout.fragment_member_join_terms) {

    lateinit var authSmsUseCase: AuthSmsUseCase
    lateinit var telephonyProvider: TelephonyProvider
    lateinit var termsHelper: TermsHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMemberJoinTermsBinding.bind(view)
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }
}
