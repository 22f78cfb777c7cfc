package com.valralio.member.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.login.AuthEvent
import app.member.login.ParentAuthViewModel
import com.skt.skaf.OA00018282.R
import com.valralio.api.model.CallerInfo
import com.valralio.api.manager.StoreApiManager
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.common.Constant
import com.valralio.ui.specific.AuthWebActivity
import com.valralio.storeapi.common.ModeType
import com.valralio.ui.member.databinding.ActivityAuthCheckParentBinding
import app.dialog.CommonDialog
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlinx.coroutines.launch
import log.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Guardian consent for users under 14 (the integrated flow's form of ui.specific.AuthCheckParentActivity): it takes
 * the guardian's email and the user's yyyyMMdd birthday; a birthday of age 14 or over ends the screen with
 * process_type REQUEST_CODE_OVER_14, ownBirth and parentEmail once the user confirms the age. In login mode the guardian's
 * verified consent is registered for the web token (ParentAuthViewModel) before the screen ends.
 */
class AuthCheckParentActivity : AuthCheckParentActivityBase() {

    companion object {
        private const val TAG = "AuthCheckParentActivity"

        @JvmStatic
        fun newIntent(applicationContext: Context, callerInfo: CallerInfo, process: ModeType, telCo: String, ci: String): Intent =
            Intent(applicationContext, AuthCheckParentActivity::class.java)
                .putExtra("caller_info", callerInfo)
                .putExtra("process_type", process)
                .putExtra("telco_cd", telCo)
                .putExtra("web_token", ci)
    }

    var callerInfo: CallerInfo? = null
    var process: ModeType? = null
    var telcoCd: String? = null
    var webToken: String? = null

    private val binding by lazy { ActivityAuthCheckParentBinding.inflate(layoutInflater) }
    private val viewModel: ParentAuthViewModel by viewModels()
    private var parentAuthInfo = ParentAuthInfo()
    private var consent = Intent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun loadLaunchIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        callerInfo = intent.getParcelableExtra("caller_info")
        @Suppress("DEPRECATION")
        process = intent.getSerializableExtra("process_type") as? ModeType
        telcoCd = intent.getStringExtra("telco_cd")
        webToken = intent.getStringExtra("web_token")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoadingView(binding.loadingView)
        binding.tvActionbarTitle.setText(R.string.msg_title_legal_agent)
        binding.btnBack.setOnClickListener { onBackPressed() }
        // The birthday is picked from a date picker starting at 1 January 2004 (months are zero-based) and shown as yyyyMMdd.
        binding.etAuthCheckParentBirthday.setOnClickListener {
            DatePickerDialog(this, { _, year, month, day ->
                binding.etAuthCheckParentBirthday.text = String.format(Locale.KOREA, "%04d%02d%02d", year, month + 1, day)
            }, 2004, 0, 1).show()
        }
        binding.btnRequestAuthParent.setOnClickListener {
            val birthday = binding.etAuthCheckParentBirthday.text?.toString() ?: ""
            val email = binding.etAuthCheckParentEmail.text?.toString() ?: ""
            if (isCheckData(birthday, email)) {
                if (isValidAdult(birthday)) showJoinAdultDialog(birthday, email) else doStartMobileAuthWeb(email, birthday)
            }
        }
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is AuthEvent.Cancel -> { setResult(Activity.RESULT_OK, consent); finish() }
                    is AuthEvent.ErrorEvent -> showCommonAlarmPopup(R.string.msg_dialog_parent_agree_failed) { onFail(-208) }
                    else -> {}
                }
            }
        }
    }

    /** 본인 인증 웹호출: the guardian's mobile verification page; auto-save only in login mode. */
    private fun doStartMobileAuthWeb(email: String, birthday: String) {
        parentAuthInfo = ParentAuthInfo(email, birthday)
        val url = StoreApiManager.getInstance().oneStoreWebUrlGenerator.getCertParentMobileWebUrl(false, email, birthday,
            "tstore://CERTIFICATION/FAILED", process == ModeType.login, "OnsStoreService", telcoCd, webToken, null)
        @Suppress("DEPRECATION")
        startActivityForResult(AuthWebActivity.getIntent(this, null, false, url, false), Constant.REQUEST_CODE_MDN_AUTH)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A verification result goes back with the request code as process_type; a failed one ends a login with -208.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.REQUEST_CODE_MDN_AUTH) {
            consent = (data ?: Intent()).putExtra("process_type", Constant.REQUEST_CODE_MDN_AUTH)
            // A login registers the guardian (the page's result) for the web token first; the registration's answer ends it.
            if (process == ModeType.login) {
                parentAuthInfo.setParentAuthInfo(parentAuthInfo.parentEmail, parentAuthInfo.ownerBirth, data?.getStringExtra("result"))
                viewModel.checkParentAuth(callerInfo!!, parentAuthInfo, webToken.orEmpty())
            } else {
                setResult(Activity.RESULT_OK, consent)
                finish()
            }
        } else if (resultCode != Activity.RESULT_OK && process == ModeType.login) {
            showCommonAlarmPopup(R.string.msg_dialog_parent_agree_failed) { onFail(-208) }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Logger.d(TAG, "onBackPressed()")
        // In login mode leaving fails with -208 after a dialog; in other modes it fails at once with -202.
        if (process == ModeType.login) {
            showCommonAlarmPopup(R.string.msg_dialog_parent_agree_failed) { onFail(-208) }
        } else {
            onFail(-202)
        }
    }

    /** 이메일, 생년월일 유효성 체크 */
    private fun isCheckData(birthday: String, email: String): Boolean = when {
        email.isEmpty() -> false.also { showCommonAlarmPopup(R.string.msg_dialog_fail_email_empty_input) }
        !isValidEmail(email) -> false.also { showCommonAlarmPopup(R.string.msg_dialog_invalid_email) }
        !isValidBirthDay(birthday) -> false.also { showCommonAlarmPopup(R.string.msg_dialog_invalid_birthday) }
        else -> true
    }

    private fun isValidEmail(email: String): Boolean =
        Regex("^[\\w\\.\\-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", RegexOption.IGNORE_CASE).matches(email)

    /** Any yyyyMMdd number not above today passes, as in the legacy screen. */
    private fun isValidBirthDay(birthday: String): Boolean {
        val today = currentDate().toInt()
        val birth = birthday.toIntOrNull() ?: return false
        return today >= birth
    }

    /** 14세 이상 여부: today - birthday >= 140000 (a 14th birthday reached). */
    private fun isValidAdult(birthday: String): Boolean = currentDate().toInt() - birthday.toInt() >= 140000

    private fun currentDate(): String = SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(Date())

    private fun showJoinAdultDialog(birthday: String, email: String) {
        showDecisionPopup(getString(R.string.msg_dialog_check_age), R.string.action_do_no, R.string.action_do_yes, true,
            object : CommonDialog.ButtonListener {
                override fun onClickPositiveBtn() {
                    // 14세 이상
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra("process_type", Constant.REQUEST_CODE_OVER_14)
                        .putExtra("ownBirth", birthday)
                        .putExtra("parentEmail", email))
                    finish()
                }

                override fun onClickNegativeBtn() {
                    // 본인 입력값 초기화
                    binding.etAuthCheckParentBirthday.text = ""
                }
            })
    }
}
