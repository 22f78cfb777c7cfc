/*
 * Drives a device setup wizard's sign-in: it loads the telco result and an ID record, routes
 * mobile-number and social-ID login and join attempts, and turns their outcomes into one-shot
 * events and a current screen layout. fetchTStoreIdInfo must succeed in storing a telco result
 * before any join, login or setup-type call, because those read the lateinit telcoResult directly.
 * Each background step reports through eventFlow. A collector hands events back to reduceEvent,
 * which is the only place besides setUiState that changes uiState. Setup type 0 marks the
 * mobile-number path and type 4 marks linking the mobile number to an ID, and both ride along in
 * events so a terms screen can resume the right login.
 */
package com.valralio.setupwizard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import member.usecase.FindIdUseCase
import telco.TelcoUseCase
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.core.exceptions.common.BaseLoginError
import com.valralio.service.core.exceptions.common.JoinError
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.dto.member.social.SocialInfo
import com.valralio.service.data.request.fds.FdsRequestData
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData
import com.valralio.service.data.request.member.ChangeJoinRequestData
import com.valralio.service.data.request.member.UserInfoImpl
import com.valralio.service.data.response.OneStoreResult
import member.usecase.MemberQueryUseCase
import log.Logger
import member.join.SocialJoinUseCase
import login.IdLoginUseCase2
import login.MdnLoginUseCase2
import deviceinfo.DeviceInfoUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import provider.AppInfoManager
import app.errors2.TracerException

/**
 * Use cases are injected; appInfoManager is only read once, for the package name in callerInfo.
 */
class SetupWizardLoginViewModel(
    appInfoManager: AppInfoManager,
    private val checkSetupWizardSupportedUseCase: DeviceInfoUseCase,
    private val telcoUseCase: TelcoUseCase,
    private val findIdUseCase: FindIdUseCase,
    private val mdnLoginUseCase: MdnLoginUseCase2,
    private val idJoinUseCase: SocialJoinUseCase,
    private val idLoginUseCase: IdLoginUseCase2,
    private val agreeSettingUseCase: MemberQueryUseCase
): ViewModel() {

    companion object

    private val tag = "SetupWizardLoginViewModel"

    /**
     * Without replay or a buffer, an event emitted while nothing collects is dropped rather than
     * queued for a later collector.
     */
    private val eventChannel = MutableSharedFlow<SetupEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    private val uiStateFlow = MutableStateFlow<SetupLayout>(SetupLayout.StartLayout)
    val uiState = uiStateFlow.asStateFlow()

    /**
     * The same caller identity goes to every use case call and to getApiConfig.
     */
    private val callerInfo = CallerInfo("OneStore-OSS", appInfoManager.packageName, 0)

    /**
     * It is assigned only in fetchTStoreIdInfo; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var telcoResult: TelcoResult
    /**
     * It is set only when the ID lookup returns Success, so after a Failure result it stays
     * unassigned even though a LoginProcess event was sent.
     */
    lateinit var tstoredIdInfo: TStoreIdResponseData
        private set

    /**
     * Known TracerException subtypes map to fixed error texts. Only other throwables are reported
     * to Firebase as non-fatal and carry their own toString in the message.
     */
    private fun handleCommonException(e: Throwable) {
        Logger.d(tag, "commonExceptionHandler : $e")
        when(e) {
            is TracerException.StatusException -> emitEvent(SetupEvent.Error("CommonException ServerSslError"))
            is TracerException.DetailException -> emitEvent(SetupEvent.Error("CommonException DataSrcAccessFailError"))
            is TracerException.MessageException -> emitEvent(SetupEvent.Error("CommonException AnnouncemenError"))
            is TracerException.ErrorMessageException -> emitEvent(SetupEvent.Error("CommonException InvalidParameterError"))
            is TracerException.CauseException -> emitEvent(SetupEvent.Error("CommonException IOException"))
            is TracerException.CodeMessageException -> emitEvent(SetupEvent.Error("CommonException NetworkError"))
            is TracerException.SimpleException -> emitEvent(SetupEvent.Error("CommonException UnknownError"))
            else -> {
                FirebaseManager.sendNonFatalException(e)
                emitEvent(SetupEvent.Error("CommonException $e"))
            }
        }
    }

    /**
     * Each event gets its own coroutine, so events sent by separate calls are not ordered against
     * one another by this code.
     */
    private fun emitEvent(event: SetupEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            eventChannel.emit(event)
        }
    }

    fun checkSetupWizardSupported() {
        if(checkSetupWizardSupportedUseCase.isSupported()) {
            emitEvent(SetupEvent.SupportedDevice)
        } else {
            emitEvent(SetupEvent.NotSupportedDevice)
        }
    }

    /**
     * Both outcomes end in loginWithSocial when the member already exists. isTerms is false, so a
     * NotMember answer after joining becomes LoginFail, not a terms screen.
     */
    fun joinWithSocial(socialInfo: SocialInfo, setupType: Int, userInfoImpl: UserInfoImpl) {
        // Setup type 4 links the mobile number to the ID.
        val useMobile = setupType == 4

        viewModelScope.launch(Dispatchers.IO) {
            idJoinUseCase(
                callerInfo = callerInfo,
                result = telcoResult,
                socialInfo = socialInfo,
                impl = userInfoImpl,
                parentAuthInfo = ParentAuthInfo(),
                data = ChangeJoinRequestData(isChangeToId = useMobile)
            ).onSuccess {
                // This emit is awaited in place before the login starts, unlike emitEvent, which
                // launches a separate coroutine.
                eventChannel.emit(SetupEvent.JoinSuccess)
                loginWithSocial(
                    socialInfo = socialInfo,
                    setupType = setupType,
                    isTerms = false
                )
            }.onFailure {
                if(it is JoinError.AlreadyJoinedMember){
                    loginWithSocial(
                        socialInfo = socialInfo,
                        setupType = setupType,
                        isTerms = false
                    )
                } else {
                    // TracerException failures are shown as a login failure; any other error is
                    // shown as a generic Error with the same message, or an empty one if it has
                    // none.
                    val errorMessage = it.message ?: ""
                    if(it is TracerException) {
                        emitEvent(SetupEvent.LoginFail(errorMessage))
                    } else {
                        emitEvent(SetupEvent.Error(errorMessage))
                    }
                }
            }
        }
    }

    /**
     * isTerms decides whether NotMember opens the join terms screen or ends as a login failure.
     */
    fun loginWithSocial(socialInfo: SocialInfo, setupType: Int, isTerms: Boolean) {
        // Setup type 4 links the mobile number to the ID.
        val useMobile = setupType == 4

        viewModelScope.launch(Dispatchers.IO) {
            // For example, setupType 4 sends "mobile_to_id"; any other type sends an empty mode.
            val action = if(useMobile) "mobile_to_id" else ""
            idLoginUseCase.loginWithSocial(
                callerInfo = callerInfo,
                socialInfo = socialInfo,
                telcoResult = telcoResult,
                loginMode = action,
                fdsData = FdsRequestData(
                    ukey = "",
                    wdata = "",
                    fdsEnable = false
                )
            ).onSuccess {
                // The success event carries the setup type and the telco code read at that moment.
                emitEvent(SetupEvent.IdLoginSuccess(setupType, telcoResult.telco_code))
            }.onFailure {
                when(it) {
                    is BaseLoginError.NotMember -> {
                        if(isTerms)
                            emitEvent(SetupEvent.ShowTerms(telcoResult.telco_code, setupType))
                        else
                            emitEvent(SetupEvent.LoginFail(it.message ?: ""))
                    }
                    is BaseLoginError.NeedAgreeChangeTerms -> {
                        // The ID login's setup type is passed on, so after terms are saved,
                        // saveAgreements asks for the ID login to be retried.
                        emitEvent(SetupEvent.NeedAgreeChangeStipulation(it.reAgreementDto, setupType))
                    }
                    else -> {
                        emitEvent(SetupEvent.LoginFail(it.message ?: ""))
                    }
                }
            }
        }
    }

    fun loginWithMdn() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads telcoResult, so it also needs a prior successful fetchTStoreIdInfo.
            Logger.d(
                tag,
                "doLoginMdn : ${telcoResult.telco_type}"
            )
            // A null telco type, or one without the substring "mobile", is rejected before any
            // login request is made.
            if (telcoResult.telco_type == null
                || !(telcoResult.telco_type!!.contains("mobile"))
            ) {
                emitEvent(SetupEvent.Error("telco type is not mobile"))
                return@launch
            }

            mdnLoginUseCase.loginWithMdnSafe(
                callerInfo = callerInfo,
                telcoResult = telcoResult
            ).onSuccess {
                emitEvent(SetupEvent.MdnLoginSuccess(telcoResult.telco_code))
            }.onFailure {
                when(it) {
                    is BaseLoginError.NotMember -> {
                        // A non-member gets its own event here instead of a terms screen, unlike
                        // the social login.
                        emitEvent(SetupEvent.MdnLoginNotMember)
                    }
                    is BaseLoginError.NeedAgreeChangeTerms -> {
                        // Setup type 0 sends the flow back here once the terms are agreed.
                        emitEvent(SetupEvent.NeedAgreeChangeStipulation(it.reAgreementDto, 0))
                    }
                    else -> {
                        emitEvent(SetupEvent.LoginFail(it.message ?: ""))
                    }
                }
            }
        }
    }

    /**
     * Maps the events it receives back to layouts. For example, ShowTerms with a telco code and
     * setup type 4 becomes JoinTermsLayout with that code and type 4. SupportedDevice and
     * LoginProcess both reset to StartLayout, and every other event leaves the layout unchanged.
     */
    fun reduceEvent(event: SetupEvent) {
        when(event) {
            is SetupEvent.SupportedDevice -> {
                uiStateFlow.value = SetupLayout.StartLayout
            }
            is SetupEvent.ShowTerms -> {
                uiStateFlow.value = SetupLayout.JoinTermsLayout(event.telcoCd, event.setupType)
            }
            is SetupEvent.LoginProcess -> {
                uiStateFlow.value = SetupLayout.StartLayout
            }
            is SetupEvent.NeedAgreeChangeStipulation -> {
                uiStateFlow.value = SetupLayout.ChangeTermsLayout(event.dto, event.setupType)
            }
            else -> { /* Do nothing */ }
        }
    }

    /**
     * An empty telco code stops the flow with an Error instead of opening the terms screen.
     */
    fun selectSetupType(setupType: Int) {
        if(telcoResult.telco_code.isEmpty()) {
            emitEvent(SetupEvent.Error("telco code is empty"))
        } else {
            emitEvent(SetupEvent.ShowTerms(telcoResult.telco_code, setupType))
        }
    }

    fun fetchTStoreIdInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // If an earlier call already stored a telco result, a failure here still reports the
            // error but keeps the older value, and the lookup below goes on using it.
            telcoUseCase.getTelcoResult(callerInfo)
                .onSuccess { telcoResult = it }
                .onFailure { handleCommonException(it) }

            // Stops here when no telco result has been assigned, so later readers of
            // telcoResult never see it uninitialized.
            if (!::telcoResult.isInitialized) return@launch
            // Success stores the record, ServerError goes through the common error mapping, and
            // Failure still moves on to login with an empty record.
            when(val result = findIdUseCase.fetchTStoreIdInfo(callerInfo)) {
                is OneStoreResult.Success -> {
                    tstoredIdInfo = result.data
                    emitEvent(SetupEvent.LoginProcess(result.data))
                }
                is OneStoreResult.ServerError -> handleCommonException(result.exception)
                is OneStoreResult.Failure ->
                    emitEvent(SetupEvent.LoginProcess(TStoreIdResponseData()))
            }
        }
    }

    /**
     * Replaces the layout directly, bypassing reduceEvent.
     */
    fun setUiState(state: SetupLayout) {
        uiStateFlow.value = state
    }

    /**
     * dto is passed through unchecked as the members list for the query.
     */
    fun saveAgreements(setupType: Int, dto: List<*>) {
        viewModelScope.launch(Dispatchers.IO) {
            agreeSettingUseCase.queryMembers(
                info = callerInfo,
                members = dto
            ).onSuccess {
                // Setup type 0 continues with the mobile number login.
                if(setupType == 0) {
                    // loginWithMdn launches its own coroutine, so this one ends without waiting
                    // for the mobile login to finish.
                    loginWithMdn()
                } else {
                    // Other setup types leave the retry of the ID login to whoever collects this
                    // event.
                    emitEvent(SetupEvent.ReTermsRetryIdLogin)
                }
            }.onFailure {
                emitEvent(SetupEvent.LoginFail(it.message ?: ""))
            }
        }
    }

    /**
     * Built fresh on each call from the fixed callerInfo, so every call yields the same package
     * and service names.
     */
    fun getApiConfig(): ApiConfigData {
        return ApiConfigData(
            callerPackageName = callerInfo.callerPackageName,
            callerServiceName = callerInfo.callerServiceName
        )
    }
}
