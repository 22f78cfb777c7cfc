/*
 * Collects a certification number and a new password entered twice, checks them, and passes them
 * to a view model scoped to the host activity. onCreateView inflates the binding.
 * onActivityCreated then fetches the view model, wires the buttons and focuses the certification
 * field. The confirm handler checks both password fields in order and calls requestModifyPwd only
 * if every check passes. isValidPassword reads viewModel.userId, so it relies on onActivityCreated
 * having run before any click. onResume reports the screen name to FirebaseManager on every
 * resume.
 */
package com.valralio.member.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valralio.component.analytics.FirebaseManager
import app.member.login.TstoreIdViewModel
import com.valralio.ui.common.SimpleTextWatcher
import app.dialog.SimpleDialog
import com.valralio.ui.common.setOnSingleClickListener
import com.skt.skaf.OA00018282.R
import com.skt.skaf.OA00018282.databinding.FragmentTstoreidResetPwdBinding
import java.util.regex.Pattern
import com.valralio.utils.OssLog

class TstoreIdResetPwdFragment : Fragment() {

    lateinit var viewBinding: FragmentTstoreidResetPwdBinding
    /**
     * Obtained from ViewModelProvider(activity), so it is the same instance any other caller gets
     * from that activity; it supplies userId and receives the back and modify-password requests.
     */
    private lateinit var viewModel: TstoreIdViewModel

    private val TAG = "TstoreIdResetPwdFragment"

    // 허용 문자 검사 (영문, 숫자, 일부 특수문자)
    private val PASSWORD_REGEX1 = Pattern.compile("^[0-9a-zA-Z!@#$%^&*()-_+=|\\[\\]\\{\\}'\";:/?.>,<]+$")

    private val PASSWORD_REGEX2 = Pattern.compile("(.)\\1\\1")   // 동일한 문자가 3회연속 사용불가
    private val PASSWORD_REGEX3 = Pattern.compile("^[0-9]*$") // 숫자만 구성 불가
    private val PASSWORD_REGEX4 = Pattern.compile("^[A-Za-z]*$") // 영문자만 구성
    private val PASSWORD_REGEX5 = Pattern.compile("^[^0-9A-Za-z]*$") // 특수문자만 구성
    private val PASSWORD_REGEX6 = Pattern.compile("^[^0-9]*$") // 영문+특수문자만 구성 ( 숫자없음 )
    private val PASSWORD_REGEX7 = Pattern.compile("^[^A-Za-z]*$") // 숫자+특수문자만 구성 ( 영문자없음 )

    /**
     * 패스워드 글자수와 규칙을 체크
     */
    private fun isValidPassword(pwd: String): Boolean {

        // Rules are checked in sequence and the first failure returns false after logging why; the
        // order only decides which log line appears.
        val len = pwd.length

        // Inclusive range, so lengths 6 and 20 both pass.
        if (!(len in 6..20)) {
            OssLog.e(TAG, "Password length is not correct. (6 to 20)")
            return false
        }

        if (pwd.indexOf(' ') > 0) {
            OssLog.e(TAG, "The password contains spaces.")
            return false
        }

        if (!PASSWORD_REGEX1.matcher(pwd).matches()) {
            OssLog.e(TAG, "The password contains special characters that can not be used. (`, ~, \\)")
            return false
        }
        // find() rejects the same character three times in a row anywhere, e.g. "ab111c".
        if (PASSWORD_REGEX2.matcher(pwd).find()) {
            OssLog.e(TAG, "The same letters in the password are continuous.")
            return false
        }
        // Checks 3 to 5 are also covered by checks 6 and 7, which together demand at least one
        // digit and one Latin letter; the earlier ones only give a more specific log message.
        if (PASSWORD_REGEX3.matcher(pwd).matches()) {
            OssLog.e(TAG, "The password is only a number.")
            return false
        }
        if (PASSWORD_REGEX4.matcher(pwd).matches()) {
            OssLog.e(TAG, "The password is a character only.")
            return false
        }
        if (PASSWORD_REGEX5.matcher(pwd).matches()) {
            OssLog.e(TAG, "The password has special characters only.")
            return false
        }
        if (PASSWORD_REGEX6.matcher(pwd).matches()) {
            OssLog.e(TAG, "The password has no numbers.")
            return false
        }
        if (PASSWORD_REGEX7.matcher(pwd).matches()) {
            OssLog.e(TAG, "The password has no characters.")
            return false
        }

        try {
            // Slides a 3-character window over the password; since length is at least 6, i runs
            // from 0 to at least 3.
            for (i in 0..pwd.length - 3) { //3글자 단위로

                // Rejects runs that step by exactly one code point up or down, e.g. for "xa123b"
                // the window at i=2 is '1','2','3' with differences 1 and 1, so it fails; "cba"
                // fails the same way.
                if (pwd[i + 1] - pwd[i] == 1 && pwd[i + 2] - pwd[i + 1] == 1 || pwd[i] - pwd[i + 1] == 1 && pwd[i + 1] - pwd[i + 2] == 1) { // 3개의 연속
                    OssLog.e(TAG, "The password contains consecutive (letters or numbers).")
                    return false
                }

                // Only windows that end before the last character are compared with the ID. For
                // example, userId "user01" and password "ser9!Q" give "ser" at i=0, which is found
                // in the ID, so it is rejected.
                if (i + 3 < pwd.length) {
                    if (viewModel.userId.indexOf(pwd.substring(i, i + 3)) > -1) { //사용자 ID
                        OssLog.e(TAG, "The password contains some characters of the ID.")
                        return false
                    }

                }
            }
        } catch (ex: Exception) {
            // 인덱스 범위 초과는 통과로 처리
            return ex is IndexOutOfBoundsException
        }



        return true
    }

    /**
     * Common alert popover show
     */
    private fun showCommonAlarmPopup(msg: String, listener: (() -> Unit)? = null) {
        // If the fragment is detached, no dialog is shown and the listener never runs.
        activity?.let {
            SimpleDialog(it).showMessage(msg) { listener?.invoke() }
        }
    }

    /**
     * Common alert popover show
     */
    private fun showCommonAlarmPopup(msgId: Int, listener: (() -> Unit)? = null) {
        // Resolves the string resource and delegates to the String overload.
        val msg = getString(msgId)
        showCommonAlarmPopup(msg, listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OssLog.c(TAG, "onCreate")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { activity ->

            viewModel = ViewModelProvider(activity).get(TstoreIdViewModel::class.java)

            viewBinding.btnBack.setOnSingleClickListener {
                viewModel.onBackPressed()
            }
            // Starts disabled, so confirm cannot be clicked until the watcher below sees at least
            // 3 characters in the certification field.
            viewBinding.btnConfirm.isEnabled = false

            // editText set
            viewBinding.etTstoreidResetPwdCertNum.let { etTstoreidResetPwdCertNum ->
                etTstoreidResetPwdCertNum.requestFocus()
                (etTstoreidResetPwdCertNum.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    etTstoreidResetPwdCertNum,
                    InputMethodManager.SHOW_IMPLICIT
                )
                etTstoreidResetPwdCertNum.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        super.onTextChanged(s, start, before, count)
                        OssLog.c(TAG, "et_tstoreid_find_id_auth_num s: $s, start: $start, before: $before, count: $count")
                        // Null text counts as too short; deleting back below 3 characters disables
                        // the button again.
                        viewBinding.btnConfirm.isEnabled = s?.let { it.length >= 3 } ?: false
                    }
                })
            }

            // 확인 버튼 클릭
            viewBinding.btnConfirm.setOnSingleClickListener {
                // 패스워드 입력 검사
                val pwNew = viewBinding.etTstoreidResetPwdNewPwd1.text.toString()
                val pwConfirm = viewBinding.etTstoreidResetPwdNewPwd2.text.toString()
                // Checks run as empty new password, empty confirmation, mismatch, then the rules;
                // each shows a dialog and stops the click. The dismissal callback moves focus to
                // the field to fix.
                if (pwNew.isEmpty()) {
                    val msg = R.string.msg_dialog_password_empty
                    showCommonAlarmPopup(msg) {
                        viewBinding.etTstoreidResetPwdNewPwd2.clearFocus()
                        viewBinding.etTstoreidResetPwdNewPwd1.requestFocus()
                    }
                    return@setOnSingleClickListener
                }
                if (pwConfirm.isEmpty()) {
                    val msg = R.string.msg_dialog_password_confirm_empty
                    showCommonAlarmPopup(msg) {
                        viewBinding.etTstoreidResetPwdNewPwd1.clearFocus()
                        viewBinding.etTstoreidResetPwdNewPwd2.requestFocus()
                    }
                    return@setOnSingleClickListener
                }
                if (pwNew != pwConfirm) {
                    val msg = R.string.msg_dialog_password_not_equal
                    showCommonAlarmPopup(msg)
                    return@setOnSingleClickListener
                }
                // Only the new password is validated, since it has just been shown equal to the
                // confirmation; on failure both fields are cleared.
                if (!isValidPassword(pwNew)) {
                    val msg = R.string.msg_dialog_invalid_password
                    showCommonAlarmPopup(msg) {
                        viewBinding.etTstoreidResetPwdNewPwd1.setText("")
                        viewBinding.etTstoreidResetPwdNewPwd2.setText("")
                        viewBinding.etTstoreidResetPwdNewPwd2.clearFocus()
                        viewBinding.etTstoreidResetPwdNewPwd1.requestFocus()
                    }
                    return@setOnSingleClickListener
                }

                // Read at click time. Under the enable rule above, the field normally holds at
                // least 3 characters here.
                val certNum = viewBinding.etTstoreidResetPwdCertNum.text.toString()
                viewModel.requestModifyPwd(certNum, pwNew)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view itself; this assigns
        // the lateinit binding that onActivityCreated uses later.
        viewBinding = FragmentTstoreidResetPwdBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            val movePrevScreen = activity.getString(R.string.firebase_screen_member_login_4_2_3_reset_tstoreid_pw_input)
            // Runs on each resume, so returning to this screen logs it again.
            FirebaseManager.setCurrentScreen(movePrevScreen, null)
        }

    }

    companion object {
        /**
         * Lets Java callers use TstoreIdResetPwdFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = TstoreIdResetPwdFragment()
    }
}
