/*
 * Runs a cross-platform token login for the calling package and reports its progress through state
 * flows that the screen observes. loginState carries the next step or the final outcome, isLoading
 * drives a progress indicator, and popupVisible and toastVisible carry one-shot dialogs and
 * messages. The flow starts at doCheckPermission, which either asks for the denied permissions or
 * goes straight to the login call; the screen returns the grant result through
 * doNextCheckPermission. A failed login can lead to a terms re-agreement prompt, an FDS
 * certification dialog followed by a web step, a toast followed by failure, a hand-off to the
 * caller package, or a plain failure.
 */
package app.member.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.dialog.CommonDialog
import app.util.PermissionChecker

import com.valralio.api.model.CallerInfo
import com.valralio.service.core.exceptions.common.BaseBusinessLogicError
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.BaseMemberError
import com.valralio.service.core.exceptions.common.TokenLoginError
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.LoginResult
import com.valralio.ui.member.R

import auth.flow.AuthState
import auth.flow.DialogState
import auth.flow.StatusState

import member.session.LoginRequest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import log.Logger

import login.CpTokenLoginUseCase

import member.usecase.MemberQueryUseCase

/**
 * The permission checker lists the permissions that are still denied, the query use case sends the
 * re-agreed terms, and the token login use case makes the login call itself.
 */
class CpMemberViewModel(
    private val context: Context,
    private val permissionUtilHilt: PermissionChecker,
    private val agreeSettingUseCase: MemberQueryUseCase,
    private val cpTokenLoginUseCase: CpTokenLoginUseCase
) : ViewModel() {
    /**
     * Tag used by every Logger call in this class.
     */
    private val logTag = "MemberViewModelForCp"

    /**
     * Every login, re-agreement and certification state reads callerInfo from this one object, so
     * it must be filled before any login call starts.
     */
    private val callerInfoProvider = LoginRequest()

    /** The screen fills the caller with initMember before doCheckPermission (as MemberActivityViewModel's getInitState). */
    fun getInitState(): LoginRequest = callerInfoProvider

    /**
     * Starts at Init, and only this class writes it. The screen reads it through getLoginState.
     */
    private val loginState = MutableStateFlow<AuthState>(AuthState.Init)

    /**
     * Set to true just before a login call is launched, and set back to false as the first step of
     * every result branch.
     */
    private val loadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> get() {
        return loadingState
    }

    private val popupState = MutableStateFlow<DialogState>(DialogState.OnIdle)
    val popupVisible: StateFlow<DialogState> get() {
        return popupState
    }

    private val toastState = MutableStateFlow<StatusState>(StatusState.OnIdle)
    val toastVisible: StateFlow<StatusState> get() {
        return toastState
    }

    /**
     * The screen calls this after it has shown a popup. Resetting the state to OnIdle means the
     * next popup is a real change that the StateFlow emits, even if it equals the previous popup.
     */
    fun wasShownDialog() {
        Logger.debug(logTag, "wasShownDialog")
        this.popupState.value = DialogState.OnIdle
    }

    /**
     * Works the same way for toasts: resetting to OnIdle lets a repeat of the same message be
     * emitted again.
     */
    fun wasShownToast() {
        Logger.debug(logTag, "wasShownToast")
        this.toastState.value = StatusState.OnIdle
    }

    /**
     * Launches in viewModelScope, so the call is cancelled if the ViewModel is cleared. The screen
     * sees only the resulting loginState, toast or popup.
     */
    private fun doUserAuth() {
        Logger.debug(logTag, "doUserAuth")

        setLoadingVisible(true)
        viewModelScope.launch {
            when (val result =
                cpTokenLoginUseCase.loginCrossPlatform(callerInfoProvider.callerInfo)) {
                is OneStoreResult.Success<*> -> {
                    setLoadingVisible(false)
                    onLoginSuccess(result.data as LoginResult)
                }

                is OneStoreResult.Failure -> {
                    setLoadingVisible(false)
                    Logger.error(logTag, "doUserAuth", result.exception)
                    val exception = result.exception
                    if (exception is BaseLoginError.NeedAgreeChangeTerms) {
                        // The retry lambda is stored in the ReAgreementPrompt state. Once the
                        // terms are accepted through agreeChangeTerms, it runs the whole login
                        // again.
                        showAgreeChangeTerms(exception.reAgreementDto) { doUserAuth() }
                    } else if (exception is BaseLoginError.NeedFdsCertification) {
                        showFdsCertification(exception.code, exception.webToken)
                    } else if (exception is BaseLoginError.BlockedFds) {
                        showToast(exception.msg)
                        showLoginFail()
                    } else if (exception is BaseLoginError.MismatchCI) {
                        showToast(exception.msg)
                        showLoginFail()
                    } else if (exception is TokenLoginError.GLTokenEmptyException || exception is BaseMemberError) {
                        loginState.value = AuthState.CallerPackage(
                            callerInfoProvider.callerInfo.callerPackageName
                        )
                    } else {
                        showLoginFail()
                    }
                }

                is OneStoreResult.ServerError -> {
                    // A server error always ends with the default failure code (-202) and no
                    // message.
                    setLoadingVisible(false)
                    Logger.error(logTag, "doUserAuth Server Error", result.exception)
                    showLoginFail()
                }
            }
        }
    }

    private fun showAgreeChangeTerms(reAgreementDto: ReAgreeTermsDto, doAgree: () -> Unit) {
        Logger.debug(logTag, "needAgreeChangeStipulation")
        // The screen gets the caller, the terms to re-agree, and the callback to pass as doNext
        // into agreeChangeTerms.
        loginState.value = AuthState.ReAgreementPrompt(
            callerInfoProvider.callerInfo,
            reAgreementDto,
            doAgree
        )
    }

    private fun showFdsCertification(code: Int, webToken: String) {
        Logger.debug(logTag, "needFdsCertification ")
        // Maps the FDS result code to the certification method(s) to offer.
        val authMethod = when (code) {
            4415 -> "US011101"
            4416 -> "US011105"
            4417 -> "US011101|US011105"
            4418 -> "US011102"
            4419 -> "US011101|US011102"
            4420 -> "US011105|US011102"
            4421 -> "US011101|US011105|US011102"
            else -> ""
        }
        // A code outside 4415 to 4421 gives an empty method string, but the dialog is still shown
        // and the web step can still start.
        val msg: String = context.getString(R.string.msg_dialog_need_fds_certification)
        // The positive button starts the web certification with the chosen method and the server's
        // web token. The negative button ends the login as a failure.
        showDecisionPopup(
            msg,
            R.string.action_identify_confirmation,
            R.string.action_agree_no,
            object : CommonDialog.ButtonListener {
                override fun onClickNegativeBtn() {
                    showLoginFail()
                }

                override fun onClickPositiveBtn() {
                    postNeedFdsCertification(authMethod, webToken)
                }
            })
    }

    private fun postNeedFdsCertification(authMethod: String, webToken: String) {
        Logger.debug(logTag, "postNeedFdsCertification")
        // The screen runs the certification and reports back through onFdsCertificationResult.
        loginState.value = AuthState.WebAuthPending(callerInfoProvider.callerInfo, authMethod, webToken)
    }

    private fun onLoginSuccess(loginResult: LoginResult) {
        Logger.debug(logTag, "onLoginSuccess")
        // Success always reports result code 101 together with the caller and the login result.
        loginState.value = AuthState.LoginCompleted(101, callerInfoProvider.callerInfo, loginResult)
    }

    /**
     * With no arguments, this reports code -202 and an empty message, because a null msg becomes
     * "".
     */
    private fun showLoginFail(resultCode: Int = -202, msg: String? = null) {
        Logger.debug(logTag, "onLoginFail")
        loginState.value = AuthState.ErrorState(resultCode, msg ?: "")
    }

    private fun setLoadingVisible(isShow: Boolean) {
        this.loadingState.value = isShow
    }

    private fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        toastState.value = StatusState.StatusMessage(
            msg,
            duration
        )
    }

    /**
     * Shows a one-message dialog and hands listener to it. The FDS result handling uses this to
     * re-run login or reopen certification.
     */
    private fun showAlertPopup(msg: String, listener: () -> Unit) {
        Logger.debug(logTag, "showAlertPopup")
        popupState.value = DialogState.ConfirmMessage(
            msg,
            false,
            listener
        ) {}
    }

    private fun showDecisionPopup(
        msg: String,
        positiveRes: Int,
        negativeRes: Int,
        listener: CommonDialog.ButtonListener
    ) {
        Logger.debug(logTag, "showDecisionPopup")
        popupState.value = DialogState.ChoiceMessage(msg, positiveRes, negativeRes, listener)
    }

    /**
     * RESULT_OK shows a success popup whose action runs doUserAuth from the beginning.
     * RESULT_CANCELED fails at once. Any other code is read from the Intent extras, and each
     * missing extra falls back to a default.
     */
    fun onFdsCertificationResult(resultCode: Int, data: Intent?) {
        Logger.debug(logTag, "onFdsCertificationResult() - requestCode: resultCode: $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            val msg = context.getString(R.string.msg_dialog_fds_success)
            showAlertPopup(msg) { doUserAuth() }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Logger.debug(logTag, "RESULT_CANCELED -  doFDSSelectLoginAccount()")
            showLoginFail()
        } else {
            val errorCode = data?.getStringExtra("resultCode")
            val msg = data?.getStringExtra("resultMsg") ?: context.getString(R.string.msg_dialog_fds_fail)
            val authMethod = data?.getStringExtra("authMethod") ?: ""
            val webToken = data?.getStringExtra("web_token") ?: ""
            // If there is no resultCode extra, code is null and the retry/decline choice is shown.
            // For example, "1003" or "2003" shows an alert whose action goes straight back to
            // certification, while "5000" offers retry or decline.
            val code = errorCode?.let { Integer.parseInt(it) }
            if (code == 1003 || code == 2003) {
                showAlertPopup(msg) { postNeedFdsCertification(authMethod, webToken) }
            } else {
                showDecisionPopup(
                    msg,
                    R.string.action_retry,
                    R.string.action_agree_no,
                    object : CommonDialog.ButtonListener {
                        override fun onClickNegativeBtn() {
                            showLoginFail()
                        }

                        override fun onClickPositiveBtn() {
                            postNeedFdsCertification(authMethod, webToken)
                        }
                    })
            }
        }
    }


    /**
     * Declining reports -208 without a network call. Accepting sends the list through
     * queryMembers; on success doNext runs and no failure is reported. A NotHandledServerResponse
     * error reports -202, and any other error reports -208.
     */
    fun agreeChangeTerms(
        callerInfo: CallerInfo,
        isAgree: Boolean,
        reAgreeTermsList: List<ReAgreeTermsDto?>,
        doNext: () -> Unit
    ) {
        if (isAgree) {
            viewModelScope.launch {
                val result = agreeSettingUseCase.queryMembers(callerInfo, reAgreeTermsList)
                if (result.isSuccess) {
                    doNext()
                }
                val e = result.exceptionOrNull()
                if (e != null) {
                    if (e is BaseBusinessLogicError.NotHandledServerResponse) {
                        showLoginFail(-202)
                    } else {
                        showLoginFail(-208)
                    }
                }
            }
        } else {
            showLoginFail(-208)
        }
    }

    fun getLoginState(): StateFlow<AuthState> {
        return loginState
    }

    /**
     * If any permission is denied, the screen is asked to request those permissions and must
     * answer through doNextCheckPermission. Otherwise login starts at once.
     */
    fun doCheckPermission() {
        Logger.debug(logTag, "doCheckPermission")
        val permissions = permissionUtilHilt.getDeniedPermissions()
        if (permissions.isNotEmpty()) {
            loginState.value = AuthState.PermissionsRequired(permissions)
        } else {
            doNextCheckPermission(true)
        }
    }

    /**
     * false ends with the default failure, and true starts login.
     */
    fun doNextCheckPermission(isGrant: Boolean) {
        Logger.debug(logTag, "doNextCheckPermission isGrant: $isGrant")
        if (isGrant) {
            doUserAuth()
        } else {
            showLoginFail()
        }
    }

    /**
     * Follows the same path as doUserAuth with two differences. A re-agreement here retries
     * through doRetryUserAuth. A GL token empty error or a member error ends in plain failure
     * instead of the caller-package hand-off.
     */
    fun doRetryUserAuth() {
        Logger.debug(logTag, "doRetryUserAuth")
        setLoadingVisible(true)
        viewModelScope.launch {
            when (val result =
                cpTokenLoginUseCase.loginCrossPlatform(callerInfoProvider.callerInfo)) {
                is OneStoreResult.Success<*> -> {
                    setLoadingVisible(false)
                    onLoginSuccess(result.data as LoginResult)
                }

                is OneStoreResult.Failure -> {
                    setLoadingVisible(false)
                    Logger.error(logTag, "doRetryUserAuth", result.exception)
                    val exception = result.exception
                    if (exception is BaseLoginError.NeedAgreeChangeTerms) {
                        // After the terms are accepted, the callback comes back to this retry
                        // path, not to doUserAuth.
                        showAgreeChangeTerms(exception.reAgreementDto) { doRetryUserAuth() }
                    } else if (exception is BaseLoginError.NeedFdsCertification) {
                        showFdsCertification(exception.code, exception.webToken)
                    } else if (exception is BaseLoginError.BlockedFds) {
                        showToast(exception.msg)
                        showLoginFail()
                    } else if (exception is BaseLoginError.MismatchCI) {
                        showToast(exception.msg)
                        showLoginFail()
                    } else {
                        // Every other failure, including the errors that doUserAuth hands to the
                        // caller package, ends with the default failure code.
                        showLoginFail()
                    }
                }

                is OneStoreResult.ServerError -> {
                    setLoadingVisible(false)
                    Logger.error(logTag, "doRetryUserAuth ServerError", result.exception)
                    // As in doUserAuth, a server error ends with the default failure code (-202)
                    // and no message.
                    showLoginFail()
                }
            }
        }
    }
}
