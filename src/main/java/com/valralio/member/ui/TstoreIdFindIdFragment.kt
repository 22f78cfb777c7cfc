package com.valralio.member.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.member.login.TstoreIdViewModel
import com.skt.skaf.OA00018282.R
import com.skt.skaf.OA00018282.databinding.FragmentTstoreidFindIdBinding
import com.valralio.ui.common.setOnSingleClickListener

/**
 * Find-ID page of TstoreIdActivity: an auth number is sent to the phone number or email entered (rb_phone / rb_email),
 * then the entered number asks the shared view model to find the ID.
 */
class TstoreIdFindIdFragment : Fragment() {
    private lateinit var viewBinding: FragmentTstoreidFindIdBinding
    private lateinit var viewModel: TstoreIdViewModel

    private var byEmail = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentTstoreidFindIdBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(TstoreIdViewModel::class.java)

        viewBinding.btnBack.setOnSingleClickListener { viewModel.onBackPressed() }
        viewBinding.rgAuthType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_email -> byEmail = true
                R.id.rb_phone -> byEmail = false
            }
        }
        viewBinding.btnRequestAuthNumber.setOnSingleClickListener {
            val phoneOrEmail = viewBinding.etTstoreidFindIdPhoneOrEmail.text.toString().trim()
            if (byEmail) viewModel.requestSendEmailAuth(phoneOrEmail) else viewModel.requestSendSms(phoneOrEmail)
        }
        viewBinding.btnConfirm.setOnSingleClickListener {
            val authNumber = viewBinding.etTstoreidFindIdAuthNum.text.toString().trim()
            if (byEmail) viewModel.requestFindIdByEmail(authNumber) else viewModel.requestFindIdBySms(authNumber)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = TstoreIdFindIdFragment()
    }
}
