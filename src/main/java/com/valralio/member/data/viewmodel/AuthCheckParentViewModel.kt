/*
 * Runs the checks and calls behind a parent-authentication screen. Input checks, the registration
 * call and the adult-age prompt all report through one LiveData of AuthParentState values, and a
 * separate Boolean LiveData shows whether a registration request is running. requestAuth checks
 * the email and then the birth date, and emits OnRequestAuth only when both pass.
 * registAuthCheckParents hands the request to AuthCheckParentsManager and turns its callbacks into
 * OnSuccess, alert popups or OnFail. Every update goes through postValue, so methods may be called
 * from any thread, and onCleared releases the manager.
 */
package com.valralio.member.data.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.CcsBaseListener
import com.valralio.member.data.dto.ParentAuthInfo
import com.valralio.member.data.manager.AuthCheckParentsManager
import com.valralio.storeapi.common.ModeType
import com.skt.skaf.OA00018282.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import com.valralio.utils.OssLog

class AuthCheckParentViewModel(private val context: Context): ViewModel() {

    private val TAG = "AuthCheckParentViewModel"

    /**
     * Being internal rather than private, this can also be written by other code in the same
     * module, while outside readers go through state.
     */
    internal val _state = MutableLiveData<AuthParentState>()
    private val _showProgress = MediatorLiveData<Boolean>()

    private val authCheckParentsManager = AuthCheckParentsManager()

    /**
     * Set true when a registration starts and false again on each of its callback paths.
     */
    val showProgress: LiveData<Boolean>
        get() = _showProgress

    val state: LiveData<AuthParentState>
        get() = _state

    override fun onCleared() {
        super.onCleared()
        // Lets the manager release what it holds once this ViewModel is destroyed.
        authCheckParentsManager.onClear()
    }

    fun registAuthCheckParents(requestInfo: RequestInfo, parentAuthInfo: ParentAuthInfo, webToken: String) {
        // Every callback path below posts false again, so any new path must do the same or the
        // progress indicator stays on.
        _showProgress.postValue(true)
        authCheckParentsManager.registAuthCheckParents(requestInfo, parentAuthInfo, webToken, object :
            CcsBaseListener() {
            override fun onError(code: Int, msg: String?) {
                // A null message becomes an empty string, and OnFail is posted only when the view
                // runs the popup's listener, not when the alert is first shown.
                _state.postValue(AuthParentState.ShowAlertPopup(msg?:"", {
                    _state.postValue(AuthParentState.OnFail(code, msg?:""))
                }))
                _showProgress.postValue(false)
            }

            override fun onShowErrorPopup(popupMsg: Int, code: Int, msg: String?) {
                // popupMsg is a string resource id resolved here for display, while the raw msg is
                // kept for the OnFail that follows the popup.
                val errorMsg = context.getString(popupMsg)
                _state.postValue(AuthParentState.ShowAlertPopup(errorMsg, {
                    _state.postValue(AuthParentState.OnFail(code, msg?:""))
                }))
                _showProgress.postValue(false)
            }

        }, listener = {isSuccess, msg ->
            if (isSuccess) {
                _state.postValue(AuthParentState.OnSuccess())
            } else {
                // This alert uses the default listener that does nothing, so no OnFail follows a
                // failure reported on this path.
                _state.postValue(AuthParentState.ShowAlertPopup(msg))
            }
            _showProgress.postValue(false)
        })
    }

    fun requestAuth(dateOfBirth: String, email: String, modeType: ModeType) {
        OssLog.c(TAG, "requestAuth dateOfBirth: $dateOfBirth, email: $email")
        // When checkData fails, it has already posted the matching alert, so nothing more is
        // posted here.
        if (checkData(dateOfBirth, email, modeType)) {
            _state.postValue(AuthParentState.OnRequestAuth(dateOfBirth, email))
        }
    }

    private fun checkData(birthday: String, aDeputyEmail: String, modeType: ModeType): Boolean {
        // The email is checked before the birth date, so each call posts at most one alert and an
        // email problem takes precedence.
        if (aDeputyEmail.isEmpty()) {
            val error = context.getString(R.string.msg_dialog_fail_email_empty_input)
            _state.postValue(AuthParentState.ShowAlertPopup(error))
            return false
        } else if (!aDeputyEmail.isValidEmail()) {
            val error = context.getString(R.string.msg_dialog_invalid_email)
            _state.postValue(AuthParentState.ShowAlertPopup(error))
            return false
        }

        // In login mode the birth date is not checked at all, so any birthday string passes.
        if (modeType != ModeType.login && !isValidBirthDay(birthday)) {
            val error = context.getString(R.string.msg_dialog_invalid_birthday)
            _state.postValue(AuthParentState.ShowAlertPopup(error))
            return false
        }

        return true
    }

    /**
     * Compares yyyyMMdd strings as integers, so it fails only on empty input, non-numeric input
     * (toInt throws and the catch returns false) or a value later than today.
     */
    private fun isValidBirthDay(strBirth: String?): Boolean {
        if (strBirth == null || strBirth.isEmpty()) {
            return false
        }

        try {
            val nowDate =
                getCurrentDate().toInt()
            val birthDate =
                strBirth.toInt()

            if (birthDate > nowDate) {
                return false
            }
        } catch (e: Exception) {
            return false
        }

        return true
    }

    private fun String.isValidEmail(): Boolean {
        val pattern = Pattern.compile("^[\\w\\.\\-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(this)
        return matcher.matches()
    }

    // Dates are yyyyMMdd numbers, so a difference of 140000 means at least 14 years
    private fun isValidAdult(strText: String): Boolean {
        // A non-numeric input cannot be read as a date, so it returns false.
        val nDateNow = getCurrentDate().toInt()
        val nDateInput = strText.toIntOrNull() ?: return false
        return nDateNow - nDateInput >= 140000
    }

    fun setDateOfBirthInput(dateOfBirth: String) {
        OssLog.c(TAG, "setDateOfBirthInput dateOfBirth: $dateOfBirth")

        // Posts only when the input is at least 14 years back, so the view gets no state for
        // younger or unreadable input.
        if (isValidAdult(dateOfBirth)) {
            _state.postValue(AuthParentState.ShowAdultPopup())
        }
    }

    private fun getCurrentDate(): String {
        // The eight-digit result fits in an Int, which the callers depend on when they compare it
        // numerically with user input.
        return SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(Date())
    }
}
