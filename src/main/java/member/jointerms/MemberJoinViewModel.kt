/*
 * Runs the member sign-up screen. It takes user actions, picks mobile or social sign-up, fetches
 * the telco result if none is stored, builds the join terms list and sends the outcome to the UI.
 * Three flows carry output: eventFlow for screen effects, effectFlow for one-shot popups and
 * loadingFlow for a busy flag. initData must run before sendAction or isMobileSignUp, because
 * every path reads memberFlowData. sendAction raises the busy flag, and popups, Init events and
 * OtherEmailInfo lower it.
 */
package member.jointerms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.data.dto.member.social.SocialAuthResult
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.ui.member.R

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import app.login.LoginEffect2
import app.login.MemberAction
import app.login.PopupEvent

import member.session.LoginRequest

import provider.ResourceProvider

import account2.TermsHelper

import app.util.PermissionChecker

import telco.TelcoUseCase

import log.Logger

class MemberJoinViewModel(
    private val resourceProvider: ResourceProvider,
    private val termsHelper: TermsHelper,
    private val permissionUtilHilt: PermissionChecker,
    private val telcoUseCase: TelcoUseCase,
) : ViewModel() {

    private val tag = "MemberJoinViewModel"
    /**
     * Set only by initData. Reading it first throws UninitializedPropertyAccessException.
     */
    private lateinit var memberFlowData: LoginRequest

    /**
     * Holds the latest screen effect. A StateFlow drops a value equal to its current one, so
     * emitEvent moves back to PreInit after each real effect. That lets a later, equal effect be
     * delivered again.
     */
    private val eventState = MutableStateFlow<LoginEffect2>(
        LoginEffect2.Init
    )
    val eventFlow: StateFlow<LoginEffect2> = eventState.asStateFlow()

    /**
     * Has no replay and no buffer. A popup emitted while nothing is collecting is dropped.
     */
    private val effectChannel = MutableSharedFlow<PopupEvent>()
    val effectFlow = effectChannel.asSharedFlow()

    /**
     * The emit runs in a new coroutine, so the busy flag is cleared right away without waiting for
     * delivery.
     */
    private fun showDialog(event: PopupEvent) {
        Logger.logDebugWithTag(tag, "sendEvent : $event")
        viewModelScope.launch {
            effectChannel.emit(event)
        }
        hideLoading()
    }

    private fun emitEvent(event: LoginEffect2) {
        Logger.logDebugWithTag(tag, "sendEvent : $event")
        eventState.value = event
        // Init also ends any loading. PreInit is left as is, so the reset itself does not loop.
        if (event is LoginEffect2.Init) {
            hideLoading()
        } else if (event !is LoginEffect2.PreInit) {
            viewModelScope.launch {
                eventState.emit(LoginEffect2.PreInit)
            }
        }
    }

    private fun showLoading() {
        _loadingFlow.value = true
    }

    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow = _loadingFlow.asStateFlow()

    private fun requestTermsList() {
        viewModelScope.launch {
            Logger.logDebugWithTag(tag, "show Terms")
            // show Terms
            if (memberFlowData.telcoResultRef.get() == null) {
                Logger.logDebugWithTag(tag, "telco is null")
                telcoUseCase(memberFlowData.callerInfo).onSuccess {
                    Logger.logDebugWithTag(tag, "success: telco code: ${it.telco_code}")
                    memberFlowData.telcoResultRef.set(it)
                }.onFailure {
                    // Returning from the launch skips the terms step, so the `!!` below never
                    // meets an empty reference after a failed lookup.
                    emitEvent(LoginEffect2.Error(-202))
                    return@launch
                }
            }

            // Starts after the lookup code above has finished. The telco reference is therefore
            // set, either earlier or by onSuccess.
            launch {
                Logger.logDebugWithTag(tag, "do make join terms list")
                memberFlowData.userList = termsHelper.makeJoinTermsList(memberFlowData.telcoResultRef.get()!!.telco_code)
                // For mobile sign-up, socialInfo was filled with "mobile" in its first field
                // before this runs.
                emitEvent(LoginEffect2.ShowTerms(memberFlowData.socialInfo?.socialUserType))
            }
        }
    }

    private fun hideLoading() {
        _loadingFlow.value = false
    }

    override fun onCleared() {
        super.onCleared()
        Logger.logDebugWithTag(tag, "onCleared")
        // Resets the effect state and clears the busy flag when the ViewModel is destroyed.
        emitEvent(LoginEffect2.Init)
    }

    fun initData(memberFlowData: LoginRequest) {
        Logger.logDebugWithTag(tag, "initData : $memberFlowData")
        this.memberFlowData = memberFlowData
    }

    fun isMobileSignUp(): Boolean {
        // A substring check, so any telco type containing "mobile" counts.
        return memberFlowData.getTelcoType().contains("mobile")
    }

    private fun startSignUp(accountType: String) {
        FirebaseManager.logEventSignUpStart(accountType, memberFlowData.callerInfo.callerPackageName)
        // Mobile sign-up needs the privileged phone-state permission. Without it, only an alert is
        // shown and no terms are requested.
        if (accountType == "mobile") {
            if (permissionUtilHilt.isPrivilegedPhoneStateMissing()) {
                showDialog(PopupEvent.ShowAlertPopup(resourceProvider.getString(R.string.msg_dialog_mdn_join_fail)))
            } else {
                memberFlowData.socialInfo = SocialInfo("mobile", "", "", "", "", "")
                requestTermsList()
            }
        } else {
            // Every other account type asks the UI for a social sign-in. Its result comes back
            // through sendAction as MemberAction.SocialResult.
            proceedWithAccount(accountType)
        }
    }

    fun sendAction(action: MemberAction) {
        Logger.logDebugWithTag(tag, "sendAction : $action")
        FirebaseManager.sendCrashlyticsLog { "$tag sendAction : ${action::class.java.name}" }

        // Raised before dispatch. The chosen branch is left to clear it.
        showLoading()
        when (action) {
            is MemberAction.StartSignUp -> startSignUp(action.accountType)
            is MemberAction.SocialResult -> handleSocialResult(action.result)
        }
    }

    private fun handleSocialResult(socialResult: SocialAuthResult) {
        when (socialResult) {
            is SocialAuthResult.Cancel -> {
                emitEvent(LoginEffect2.Init)
            }

            is SocialAuthResult.Success -> {
                memberFlowData.socialInfo = socialResult.socialInfo
                requestTermsList()
            }

            is SocialAuthResult.Fail -> {
                // Maps each provider error code to its own message. For 800 and 904, the
                // provider's own text is shown, or an empty string if it is null.
                when (socialResult.errorType) {
                    301 -> showDialog(PopupEvent.ShowAlertPopup(resourceProvider.getString(R.string.msg_dialog_fail_email)))

                    903 -> showDialog(PopupEvent.ShowAlertPopup(resourceProvider.getString(R.string.member_msg_dialog_low_level_google_service_fail)))

                    1000 -> showDialog(PopupEvent.ShowAlertPopup(resourceProvider.getString(R.string.msg_dialog_fail_naver_no_app)))
                    1001 -> showDialog(PopupEvent.ShowAlertPopup(resourceProvider.getString(R.string.msg_dialog_fail_naver_single_activity)))
                    1002 -> showDialog(PopupEvent.ShowAlertPopup(resourceProvider.getString(R.string.msg_dialog_fail_naver_internal_error)))
                    800,
                    904 -> showDialog(PopupEvent.ShowAlertPopup(msg = socialResult.msg ?: ""))
                    700 -> {
                        // Reported as an Error effect with the provider's code and message instead
                        // of as a popup.
                        emitEvent(LoginEffect2.Error(socialResult.code, socialResult.msg ?: ""))
                    }

                    else -> {
                        // Unlisted codes get a generic alert. Its listener then sends Error(-202),
                        // the same code as a failed telco lookup.
                        val msg = resourceProvider.getString(R.string.msg_dialog_social_fail)
                        showDialog(
                            PopupEvent.ShowAlertPopup(
                                msg = msg,
                                listener = {
                                    emitEvent(LoginEffect2.Error(-202))
                                }
                            )
                        )
                    }
                }
            }

            is SocialAuthResult.OtherEmailInfo -> {
                Logger.logDebugWithTag(tag, "Nothing")
                // Only clears the busy flag. The flow stays where it was.
                hideLoading()
            }
        }

    }

    private fun proceedWithAccount(accountType: String) {
        // Passes the caller info along so the UI can start the matching provider's sign-in.
        emitEvent(LoginEffect2.RequestSocialSignIn(accountType, memberFlowData.callerInfo))
    }
}
