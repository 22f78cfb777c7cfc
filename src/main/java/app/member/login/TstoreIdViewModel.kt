/*
 * Drives a login and account-recovery flow by account id: password login, sending SMS or email
 * certification numbers, finding the user id with them, and requesting a signature before setting
 * a new password. Each request runs in viewModelScope and reports through three StateFlows:
 * fragmentState picks the screen state, popupEvent carries dialogs and results, and toastState
 * holds one toast until onToastShown clears it. Requests share state in a set order: email and
 * authSmsResult come from the send calls and feed the find-id calls, and authSignatureResult from
 * requestAuthSignature feeds requestModifyPwd. callerInfo goes to every use case, and smsSentAt
 * throttles SMS resends.
 */
package app.member.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.TracerException
import app.login.ErrorEvent
import provider.ResourceProvider
import app.util.CommonUtil
import auth.flow.AuthOutcome
import auth.flow.StatusState
import auth.flow.UiEvent
import com.valralio.service.core.exceptions.common.BaseTstoreIdError
import com.valralio.service.core.exceptions.common.FindTstoreIdError
import com.valralio.service.core.exceptions.common.SmsAuthError
import com.valralio.service.core.exceptions.common.TstoreIdLoginError
import com.valralio.service.data.response.member.AuthSignatureResult
import com.valralio.service.data.response.member.AuthSmsResult
import com.valralio.ui.member.R
import error.CommonErrorHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import member.usecase.AuthEmailUseCase
import member.usecase.AuthSmsUseCase
import member.usecase.InquirySignatureUseCase
import member.usecase.TstoreIdFindUserIdUseCase
import member.usecase.TstoreIdModifyPwdUseCase
import member.usecase.TstoreIdUserAuthTokenUseCase
import log.Logger

class TstoreIdViewModel(
    private val resProvider: ResourceProvider,
    private val tstoreIdUserAuthTokenUseCase: TstoreIdUserAuthTokenUseCase,
    private val authSmsUseCase: AuthSmsUseCase,
    private val authEmailUseCase: AuthEmailUseCase,
    private val tstoreIdFindUserIdUseCase: TstoreIdFindUserIdUseCase,
    private val inquirySignatureUseCase: InquirySignatureUseCase,
    private val tstoreIdModifyPwdUseCase: TstoreIdModifyPwdUseCase,
) : ViewModel(), CommonErrorHelper {

    private val tag: String = "TstoreIdViewModel"
    /**
     * Held in epoch seconds, not milliseconds; zero means no send is pending, and any nonzero
     * value blocks requestSendSms for 180 seconds.
     */
    private var smsSentAt: Long = 0 // sms 이미 발송 시간
    /**
     * Set only when an SMS send succeeds; requestFindIdBySms takes mdn and signature from it and
     * refuses to run while it is null.
     */
    private var authSmsResult: AuthSmsResult? = null
    /**
     * Must be set by a successful requestAuthSignature before requestModifyPwd runs, or reading
     * this lateinit field throws UninitializedPropertyAccessException inside that coroutine.
     */
    private lateinit var authSignatureResult: AuthSignatureResult
    /**
     * Starts as Cancelled, the same value showLoginFragment sets.
     */
    private val _fragmentState = MutableStateFlow<AuthOutcome>(AuthOutcome.Cancelled())
    val fragmentState: StateFlow<AuthOutcome> = _fragmentState.asStateFlow()
    /**
     * Starts as Retry, the same value onIdle restores.
     */
    private val _popupEvent = MutableStateFlow<UiEvent>(UiEvent.Retry())
    val popupEvent: StateFlow<UiEvent> = _popupEvent.asStateFlow()

    private val _toastState = MutableStateFlow<StatusState>(StatusState.OnIdle)
    val toastState: StateFlow<StatusState> = _toastState.asStateFlow()

    /**
     * The caller's info every use case is given; setCallerInfo keeps a copy of it.
     */
    private var callerInfo = com.valralio.api.model.CallerInfo("", "", 0)
    fun setCallerInfo(callerInfo: com.valralio.api.model.CallerInfo) {
        this.callerInfo = callerInfo.copy()
    }

    /**
     * Set only by requestSendEmailAuth, after its empty check; requestFindIdByEmail shows a
     * failure popup while it is still empty.
     */
    private var email: String = ""
    /**
     * Set when a signature request succeeds; other classes can read it but only this class writes
     * it.
     */
    var userId: String = ""
        private set

    fun onBackPressed() {
        Logger.d(
            tag,
            "onBackPressed viewState: ${fragmentState.value}"
        )
        // Success and Failure go back to the Cancelled state; Timeout goes back to Failure; any
        // other state posts Dismissed instead of changing the screen state.
        when (fragmentState.value) {
            is AuthOutcome.Success,
            is AuthOutcome.Failure,
                -> showLoginFragment()

            is AuthOutcome.Timeout -> {
                showFindPwdFragment()
            }

            else -> {
                _popupEvent.value = UiEvent.Dismissed()
            }
        }
    }

    /**
     * A token on success is posted as a Credentials popup event carrying the id; fragmentState
     * does not change.
     */
    fun loginWithTstoreId(id: String, pwd: String) {
        Logger.d(tag, "doGetTokenAndLogin")
        viewModelScope.launch {
            val tokenResult = tstoreIdUserAuthTokenUseCase.requestAuthToken(callerInfo, id, pwd)
            tokenResult.onSuccess { token->
                _popupEvent.value = UiEvent.Credentials(id, token)
            }
            tokenResult.onFailure { ex ->
                when (ex) {
                    is TstoreIdLoginError.TstoreIdPwd5TimesFailError -> {
                        // Shows the error's own message as a toast, then moves to the Failure
                        // state that showFindPwdFragment sets.
                        showToast(ex.msg ?: "")
                        showFindPwdFragment()
                    }

                    is TracerException -> if (ex is TracerException.CodeMessageException && ex.code == 429) {
                        // Only a CodeMessageException with code 429 gets this dialog; every other
                        // TracerException is mapped to an ErrorEvent and dispatched through
                        // handleErrorEvent.
                        _popupEvent.value = UiEvent.Action(resProvider.getString(R.string.msg_dialog_tstoreid_too_many_request))
                    } else {
                        handleErrorEvent(CommonErrorHelper.CommonErrorHelpers.mapCommonError(this@TstoreIdViewModel, ex))
                    }

                    else -> {
                        // Any throwable that is not a TracerException or the five-failure error
                        // shows its own message, or an empty one when it has none.
                        _popupEvent.value = UiEvent.Action(ex.message ?: "")
                    }
                }
            }
        }

    }

    // Dispatches a mapped common error to the matching listener callback
    private fun handleErrorEvent(event: ErrorEvent) = when (event) {
        is ErrorEvent.Error -> commonListener.onError(event.code, event.msg)
        is ErrorEvent.ShowErrorPopup -> commonListener.onShowErrorPopup(event.popupMsg, event.code, event.msg)
    }

    /**
     * Also called after the five-failure login error and on back from the Timeout state.
     */
    fun showFindPwdFragment() {
        Logger.d(tag, "showTstoreFindPwdFragment")
        _fragmentState.value = AuthOutcome.Failure()
    }

    fun showFindIdFragment() {
        Logger.d(tag, "showTstoreFindIdFragment")
        _fragmentState.value = AuthOutcome.Success()
    }


    private fun showResetPwdFragment() {
        Logger.d(tag, "showTstoreResetPwdFragment")
        _fragmentState.value = AuthOutcome.Timeout()
    }

    private fun showLoginFragment() {
        Logger.d(tag, "showTstoreLoginFragment")
        _fragmentState.value = AuthOutcome.Cancelled()
    }

    /**
     * A null message is posted as an empty string.
     */
    fun onFail(code: Int, msg: String?) {
        Logger.d(tag, "onFail code: $code, msg: $msg")
        _popupEvent.value = UiEvent.Failed(code, msg ?: "")
    }

    fun onIdle() {
        Logger.d(tag, "onIdle")
        _popupEvent.value = UiEvent.Retry()
    }

    /**
     * An anonymous object in a private property keeps its own type in Kotlin, which is why
     * handleErrorEvent can call these methods directly.
     */
    private val commonListener = object {
        fun onError(code: Int, message: String?) {
            Logger.d(tag, "commonListener onError : $code , $message ")
            onFail(code, message)
        }

        fun onShowErrorPopup(popupMsg: Int, code: Int, message: String?) {
            Logger.d(tag, "commonListener onShowErrorPopup : $popupMsg , $code , $message")
            // onFail is passed as the dialog's listener, so the Failed event is posted only when
            // that listener is invoked, replacing the dialog.
            showErrorPopup(resProvider.getString(popupMsg)) {
                onFail(code, message)
            }
        }

    }

    fun requestAuthSignature(id: String, type: String) {
        Logger.d(tag, "requestAuthSignature id: $id , type : $type")

        viewModelScope.launch {
            val requestSignature = inquirySignatureUseCase.requestSignature(callerInfo, id, type)
            // On success the result and id are kept, and the Timeout state is set only when the
            // sent-number dialog's listener is invoked; a failure only shows the message.
            requestSignature.onSuccess {
                authSignatureResult = it
                userId = id
                showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_cert_no)) {
                    showResetPwdFragment()
                }
            }
            requestSignature.onFailure {
                showErrorPopup(it.message ?: "")
            }
        }
    }

    /**
     * Email 인증 요청
     */
    fun requestSendEmailAuth(email: String) {
        Logger.d(tag, "requestSendSms email: $email")
        if (email.isEmpty()) {
            showErrorPopup(resProvider.getString(R.string.msg_dialog_invalid_email))
            return
        }
        // Stored before the request, so a failed send still leaves the address in place for
        // requestFindIdByEmail.
        this.email = email

        viewModelScope.launch {
            val authEmail = authEmailUseCase.requestAuthEmail(callerInfo, email)
            authEmail.onSuccess {
                // Back and the dialog are set one after the other, and StateFlow keeps only the
                // latest value, so a slow collector may see only the dialog.
                _popupEvent.value = UiEvent.Back()
                showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_cert_no))
            }
            authEmail.onFailure {
                when (it) {
                    is BaseTstoreIdError -> {
                        // Both failure branches clear smsSentAt, which also lifts any pending SMS
                        // wait.
                        smsSentAt = 0L
                        showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_cert_fail))
                    }
                    else -> {
                        smsSentAt = 0L
                        showErrorPopup(it.message ?: "")
                    }
                }
            }
        }
    }

    /**
     * sms 인증 요청.
     */
    fun requestSendSms(mdn: String) {
        Logger.d(tag, "requestSendSms mdn: $mdn")

        // Compared in seconds, like smsSentAt.
        val currentTime = System.currentTimeMillis()/1000
        // Checked before the number, e.g. a send at 1000 s rejects a request at 1100 s because
        // 1100 < 1180, and allows one at 1180 s.
        if(smsSentAt != 0L && currentTime < smsSentAt + 3 * 60){
            showErrorPopup(resProvider.getString(R.string.msg_dialog_fail_send_time_wait))
            return
        }

        if (mdn.isEmpty()) {
            showErrorPopup(resProvider.getString(R.string.msg_dialog_empty_phone))
            return
        }
        // The number must pass CommonUtil.isValidPhone and also have at least 10 characters.
        if (!CommonUtil.isValidPhone(mdn) || mdn.length < 10) {
            showErrorPopup(resProvider.getString(R.string.msg_description_find_id_correct_info))
            return
        }

        viewModelScope.launch {
            val resultAuth = authSmsUseCase.requestAuthSms(callerInfo, mdn, true)
            resultAuth.onSuccess {
                authSmsResult = it
                _popupEvent.value = UiEvent.Back()
                showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_cert_no))
                // Stamped only on success, so a failed send never starts the wait.
                smsSentAt = System.currentTimeMillis()/1000
            }
            resultAuth.onFailure {
                when (it) {
                    is SmsAuthError -> {
                        smsSentAt = 0L
                        showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_cert_fail))
                    }
                    else -> {
                        smsSentAt = 0L
                        showErrorPopup(it.message ?: "")
                    }
                }
            }
        }
    }

    /**
     * Needs an email address kept by requestSendEmailAuth; on success it posts Enabled(true) and
     * clears smsSentAt.
     */
    fun requestFindIdByEmail(certificateNumber: String) {
        Logger.d(tag, "requestFindIdByEmail certificateNumber: $certificateNumber")
        if (email.isEmpty()) {
            showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_id_fail))
            return
        }
        viewModelScope.launch {
            val findIdByEmail = tstoreIdFindUserIdUseCase.findIdByEmail(
                callerInfo,email, certificateNumber
            )
            findIdByEmail.onSuccess {
                _popupEvent.value = UiEvent.Enabled(true)
                smsSentAt = 0L
            }
            findIdByEmail.onFailure {
                when (it) {
                    is BaseTstoreIdError -> {
                        showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_id_fail))
                    }

                    else -> {
                        showErrorPopup(it.message ?: "")
                    }
                }
            }
        }
    }

    fun requestFindIdBySms(certificateNumber: String) {
        Logger.d(tag, "requestFindIdBySms certificateNumber: $certificateNumber")
        // Cleared before the null check, so even a rejected attempt lifts the SMS resend wait.
        smsSentAt = 0L
        // Copied to a local val because a mutable property cannot be smart-cast to non-null inside
        // the coroutine.
        val smsResult = authSmsResult
        if (smsResult == null) {
            showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_id_fail))
            return
        }
        viewModelScope.launch {
            val requestFindIdBySms =
                tstoreIdFindUserIdUseCase.findIdBySms(callerInfo,
                    smsResult.mdn, smsResult.signature, certificateNumber
                )
            requestFindIdBySms.onSuccess {
                _popupEvent.value = UiEvent.Enabled(true)
            }
            requestFindIdBySms.onFailure {
                // BaseTstoreIdError and FindTstoreIdError show the same fixed message; other
                // errors show their own message.
                when (it) {
                    is BaseTstoreIdError,
                    is FindTstoreIdError,
                        -> {
                        showErrorPopup(resProvider.getString(R.string.msg_dialog_sent_id_fail))
                    }

                    else -> {
                        showErrorPopup(it.message ?: "")
                    }
                }
            }
        }
    }

    fun requestModifyPwd(authNumber: String, pwd: String) {
        Logger.d(
            tag,
            "requestModifyPwd authNumber: $authNumber"
        )
        viewModelScope.launch {
            // Uses the signature kept by requestAuthSignature; on success, invoking the
            // confirmation dialog's listener sets the Cancelled state.
            val modifyPassword =
                tstoreIdModifyPwdUseCase.modifyPassword(
                    callerInfo, authSignatureResult, authNumber, pwd
                )
            modifyPassword.onSuccess {
                showErrorPopup(resProvider.getString(R.string.msg_dialog_success_reset_password)) {
                    showLoginFragment()
                }
            }
            modifyPassword.onFailure {
                showErrorPopup(it.message ?: "")
            }
        }
    }



    /**
     * Used for informational dialogs as well as errors; the listener defaults to a no-op and is
     * stored in the Action event.
     */
    fun showErrorPopup(msg: String, listener:(()->Unit) = {}) {
        Logger.d(tag, "showErrorPopup msg: $msg")
        val popupEvent = UiEvent.Action(msg, listener)
        _popupEvent.value = popupEvent
    }

    /**
     * The duration is passed unchanged and defaults to 0.
     */
    private fun showToast(msg: String, duration: Int = 0) {
        _toastState.value = StatusState.StatusMessage(msg, duration)
    }

    fun onToastShown() {
        Logger.d(tag, "wasShownToast")
        _toastState.value = StatusState.OnIdle
    }

}
