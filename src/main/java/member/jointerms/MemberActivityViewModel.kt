/*
 * Holds login-screen state for an activity: a LoginRequest filled by initData, a social-auth
 * manager bound to that activity, three event streams and a progress flag. The send methods emit
 * events on viewModelScope, and collectors read them through the getters as read-only flows. The
 * activity passed to initData is bound to the same auth manager that loadUserData later calls.
 */
package member.jointerms

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.login.LoginEffect
import app.login.LoginNavigationEvent
import app.login.PopupEvent
import app.social.auth.SocialAuthWithActivityManager
import com.valralio.api.model.CallerInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import log.Logger
import member.model.MemberInitData
import member.session.LoginRequest

class MemberActivityViewModel(
    private val socialAuthWithActivityManager: SocialAuthWithActivityManager,
) : ViewModel() {

    private val logTag = "MemberActivityViewModel"

    /**
     * Created once per ViewModel, so getInitState always hands out this same object, which
     * initMember changes in place.
     */
    private val memberInitState: LoginRequest = LoginRequest()

    /**
     * Default MutableSharedFlow has no replay or buffer, so an event emitted while nothing
     * collects is lost, and emit suspends until current collectors take it.
     */
    private val _sideEffect: MutableSharedFlow<LoginNavigationEvent> = MutableSharedFlow()
    private val sideEffect: SharedFlow<LoginNavigationEvent> = _sideEffect.asSharedFlow()

    private val _navigationChannel: MutableSharedFlow<LoginEffect> = MutableSharedFlow()
    private val navigationFlow: SharedFlow<LoginEffect> = _navigationChannel.asSharedFlow()

    private val eventChannel: MutableSharedFlow<PopupEvent> = MutableSharedFlow()
    private val eventFlow: SharedFlow<PopupEvent> = eventChannel.asSharedFlow()

    private val progress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val progressFlow: StateFlow<Boolean> = progress.asStateFlow()

    fun getEvents(): SharedFlow<PopupEvent> = eventFlow
    fun getInitState(): LoginRequest = memberInitState
    fun getSideEffects(): SharedFlow<LoginNavigationEvent> = sideEffect
    fun getProgress(): StateFlow<Boolean> = progressFlow
    fun getNavigation(): SharedFlow<LoginEffect> = navigationFlow

    fun initData(
        activity: ComponentActivity,
        memberInitData: MemberInitData,
    ) {
        Logger.logDebugWithTag(logTag, "initData : $memberInitData")
        memberInitState.initMember(memberInitData)
        socialAuthWithActivityManager.initialize(activity)
    }

    /**
     * Suspends and returns whatever authenticate produces for the given user type, arguments and
     * caller.
     */
    suspend fun loadUserData(userType: String, arguments: Bundle?, callerInfo: CallerInfo?) = socialAuthWithActivityManager.authenticate(userType, arguments, callerInfo)

    fun sendEvent(event: PopupEvent) {
        Logger.logDebugWithTag(logTag, "sendEvent : $event")
        // Emitting inside viewModelScope keeps this call non-suspending, and the pending emit is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch { eventChannel.emit(event) }
    }

    fun sendNavigation(event: LoginEffect) {
        Logger.logDebugWithTag(logTag, "sendEvent : $event")
        viewModelScope.launch { _navigationChannel.emit(event) }
    }

    fun sendSideEffect(event: LoginNavigationEvent) {
        Logger.logDebugWithTag(logTag, "sendEvent : $event")
        viewModelScope.launch { _sideEffect.emit(event) }
    }

    fun setProgress(isShow: Boolean) {
        Logger.logDebugWithTag(logTag, "showProgress : $isShow")
        // StateFlow conflates values, so setting the same value twice reaches collectors once, and
        // late collectors see only the latest value.
        progress.value = isShow
    }

}
