/*
 * Checks a guardian's birthday and email input and runs the guardian check, reporting each outcome
 * to the screen as an AuthEvent on a shared flow. requestAuth validates input and emits
 * BirthEmailInput only when every check passes. setDateOfBirthInput emits Back only for users aged
 * 14 or more. checkParentAuth calls the use case on the IO dispatcher and turns each result type
 * into an event. Every event goes through emitEvent, which launches its own coroutine for each
 * emission.
 */
package app.member.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.login.AuthEvent
import com.valralio.storeapi.common.ModeType
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.ParentAuthInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.ui.member.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import log.Logger
import provider.ResourceProvider
import usecase.AuthCheckParentsUseCase

class ParentAuthViewModel(
    private val resProvider: ResourceProvider,
    private val authCheckParentsUseCase: AuthCheckParentsUseCase,
) : ViewModel() {

    private val tag = "AuthCheckParentViewModel"

    /**
     * This flow has no replay and no extra buffer. An event emitted while nothing collects is
     * lost, and with collectors present emit suspends until they take it.
     */
    private val eventSharedFlow = MutableSharedFlow<AuthEvent>()
    val eventFlow: SharedFlow<AuthEvent> = eventSharedFlow.asSharedFlow()

    private val resultData: MutableLiveData<Boolean> = MutableLiveData()
    val result: LiveData<Boolean>
        get() = resultData

    /**
     * The checks run in order and stop at the first failure, so only one message is shown: empty
     * email, then malformed email, then birthday. Login mode skips the birthday check, so an empty
     * birthday passes there.
     */
    private fun validateInput(birthday: String, aDeputyEmail: String, modeType: ModeType): Boolean {
        if (aDeputyEmail.isEmpty()) {
            emitEvent(AuthEvent.MessageEvent(resProvider.getString(R.string.msg_dialog_fail_email_empty_input)))
            return false
        }

        if (!isEmailValid(aDeputyEmail)) {
            emitEvent(AuthEvent.MessageEvent(resProvider.getString(R.string.msg_dialog_invalid_email)))
            return false
        }

        if (!(modeType == ModeType.login) && !isBirthValid(birthday)) {
            emitEvent(AuthEvent.MessageEvent(resProvider.getString(R.string.msg_dialog_invalid_birthday)))
            return false
        }

        return true
    }

    private fun emitEvent(event: AuthEvent) {
        viewModelScope.launch(Dispatchers.IO) { eventSharedFlow.emit(event) }
    }

    /**
     * Recomputed on every read as today's date in yyyyMMdd form, for example 20240305. This lets
     * it be compared as an integer with birthdays written in the same form.
     */
    private val todayDate: String
        get() {
            val currentDate = Date()
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
            return sdf.format(currentDate)
        }

    //Check if at least 14 years old
    private fun isAtLeastFourteen(strText: String): Boolean {
        // Both values are yyyyMMdd integers, so the difference is years times 10000 plus a
        // month/day part. For example, 20240305 - 20100306 = 139999, which is below 140000, so the
        // user is not 14 until the birthday. Empty or non-numeric input returns false here.
        val today = Integer.parseInt(todayDate)
        val birthday = strText.toIntOrNull() ?: return false
        return today - birthday >= 14 * 10000
    }

    /**
     * Accepts any non-empty integer string that is not later than today. With today at 20240305,
     * 20240306 fails and 19991231 passes. Null, empty or non-numeric input returns false, because
     * parseInt throws on non-numeric input.
     */
    private fun isBirthValid(strBirth: String?): Boolean {
        if (strBirth == null || strBirth.isEmpty()) {
            return false
        }

        try {
            val today = Integer.parseInt(todayDate)
            val inputBirth = Integer.parseInt(strBirth)
            if (inputBirth > today) {
                return false
            }
        } catch (e: Exception) {
            return false
        }

        return true
    }

    private fun isEmailValid(strEmail: String): Boolean {
        val pattern = Pattern.compile(
            "^[\\w\\.\\-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = pattern.matcher(strEmail)
        return matcher.matches()
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 보호자 체크를 진행한다.
     *
     * @param callerInfo 호출자 정보
     * @param parentAuthInfo 보호자 체크 정보
     */
    fun checkParentAuth(
        callerInfo: CallerInfo,
        parentAuthInfo: ParentAuthInfo,
        webToken: String
    ) {
        // Posted before the use case runs. postValue can be called from any thread, and observers
        // get the value on the main thread.
        resultData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            val response = authCheckParentsUseCase.execute(
                callerInfo,
                parentAuthInfo,
                webToken
            )

            when (response) {
                is OneStoreResult.Success -> {
                    emitEvent(AuthEvent.Cancel())
                }
                is OneStoreResult.Failure -> {
                    emitEvent(AuthEvent.ErrorEvent(response.code.toInt(), response.message))
                }
                is OneStoreResult.ServerError -> {
                    // ServerError carries no code, so the fixed code 50000 is sent with the
                    // exception message, or with an empty string when the message is null.
                    emitEvent(AuthEvent.ErrorEvent(50000, response.exception.message ?: ""))
                }
            }
        }
    }

    fun requestAuth(dateOfBirth: String, email: String, modeType: ModeType) {
        Logger.logDebugWithTag(tag, "requestAuth dateOfBirth: $dateOfBirth, email: $email")

        if (!validateInput(dateOfBirth, email, modeType)) {
            return
        }
        // Reached only after validateInput passes. The event carries the raw inputs unchanged.
        emitEvent(AuthEvent.BirthEmailInput(dateOfBirth, email))
    }

    fun setDateOfBirthInput(dateOfBirth: String) {
        Logger.logDebugWithTag(tag, "setDateOfBirthInput dateOfBirth: $dateOfBirth")

        // Users under 14 and unparseable input produce no event at all.
        if (isAtLeastFourteen(dateOfBirth)) {
            emitEvent(AuthEvent.Back())
        }
    }
}
