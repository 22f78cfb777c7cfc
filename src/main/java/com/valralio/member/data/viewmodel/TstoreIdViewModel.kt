/*
 * Runs the screens of an account login, ID-recovery and password-reset flow through three LiveData
 * streams: the fragment to show (viewState), process results and alert popups (procState), and
 * toasts (toastState). Each request method calls TstoreIdManager or SmsAuthManager and adds the
 * returned disposable to one CompositeDisposable, which onCleared clears. Each method turns its
 * outcome into LiveData updates, and server errors it does not handle itself reach commonListener
 * and end in onFail. Calls must come in order: requestAuthSignature fills authNo for
 * requestModifyPwd, and requestSendEmail or requestSendSms store the email or smsDto that the
 * find-ID methods need. SMS sends are limited to one per 180 seconds through mSmsAuthReqTime.
 */
package com.valralio.member.data.viewmodel

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.CcsBaseListener
import com.valralio.member.common.FindTstoreIdErrorListener
import com.valralio.member.common.SendSmsErrorListener
import com.valralio.member.common.ToastState
import com.valralio.member.common.TstoreIdErrorListener
import com.valralio.member.common.TstoreIdLoginErrorListener
import com.valralio.member.common.TstoreIdSendEmailErrorListener
import com.valralio.member.common.TstoreIdState
import com.valralio.member.common.TstoreIdViewState
import com.valralio.member.data.manager.SmsAuthManager
import com.valralio.member.data.manager.TstoreIdManager
import com.valralio.storeapi.common.dto.SmsAuthDto
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthSignatureDto
import com.valralio.utils.CommonUtil
import com.skt.skaf.OA00018282.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import log.Logger

/**
 * The context is used only to resolve string resources and to build the common listener's popup
 * text. requestInfo is passed unchanged to every manager call.
 */
class TstoreIdViewModel(
    private val context: Context,
    private val requestInfo: RequestInfo
) : ViewModel() {
    private val TAG = "TstoreIdViewModel"
    /**
     * Holds the fragment currently on screen, and onBackPressed decides where to go from it. It is
     * null until one of the show methods runs.
     */
    private val _viewState = MutableLiveData<TstoreIdViewState>()
    val viewState: LiveData<TstoreIdViewState>
        get() = _viewState
    /**
     * Carries login, find-ID and failure results, and also every alert popup, together with the
     * callback supplied by the caller.
     */
    private val _procState = MutableLiveData<TstoreIdState>()
    val procState: LiveData<TstoreIdState>
        get() = _procState
    /**
     * toastState is set back to OnIdle by wasShownToast once the observer has handled a toast.
     */
    private val _toastState = MutableLiveData<ToastState>()
    val toastState: LiveData<ToastState>
        get() = _toastState

    /**
     * Every request subscription is added here so that onCleared can dispose all of them at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds the time of the last successful SMS send in epoch seconds. Zero means no wait applies.
     * Send failures, a successful email ID lookup and the start of requestFindIdBySms reset it to
     * zero.
     */
    private var mSmsAuthReqTime: Long = 0

    /**
     * This shared fallback is passed into the constructor of each specialised error listener
     * below. onError goes straight to onFail.
     */
    private val commonListener =
        object : CcsBaseListener() {
            override fun onError(
                code: Int,
                msg: String?
            ) {
                Logger.log(TAG, "commonListener onError : $code , $msg ")
                onFail(code, msg)
            }

            override fun onShowErrorPopup(
                popupMsg: Int,
                code: Int,
                msg: String?
            ) {
                Logger.log(TAG, "commonListener onShowErrorPopup : $popupMsg , $code , $msg")
                // OnFail is emitted only inside the popup callback, so the failure state follows
                // the popup and does not replace it.
                showErrorPopup(context.getString(popupMsg)) {
                    onFail(code, msg)
                }
            }
        }

    /**
     * requestAuthSignature sets this only when it succeeds. If requestModifyPwd reads it before
     * that, Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var authNo: CcsAuthSignatureDto.AuthNo
    /**
     * Set only when an SMS send succeeds. requestFindIdBySms shows a failure popup while it is
     * still null.
     */
    private var smsDto: SmsAuthDto? = null
    /**
     * Assigned as soon as requestSendEmail is called, before the server answers, so a failed send
     * still leaves it non-empty.
     */
    private var email: String = ""

    /**
     * requestAuthSignature writes this public field before its request goes out.
     */
    var id: String = ""

    /**
     * Any other toast length, such as Toast.LENGTH_LONG, can be passed as the duration.
     */
    private fun showToast(
        msg: String,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        _toastState.value = ToastState.ShowToast(msg, duration)
    }

    /**
     * A success emits OnSuccess with the id and the token. Unhandled server responses become an
     * alert popup. The five-failures case shows a toast and then switches to the find-password
     * fragment.
     */
    fun doGetTokenAndLogin(
        id: String,
        pwd: String
    ) {
        Logger.log(TAG, "doGetTokenAndLogin")

        TstoreIdManager
            .getUserAuthToken(
                requestInfo = requestInfo,
                id = id,
                pwd = pwd,
                errorListener =
                    object : TstoreIdLoginErrorListener(commonListener) {
                        override fun onNotHandledServerResponse(msg: String) {
                            _procState.value = TstoreIdState.ShowAlertPopup(msg)
                        }

                        override fun onPwd5TimesFail(msg: String) {
                            showToast(msg)
                            // 비밀번호 5회 이상 틀린 경우, 비밀번호 찾기 페이지 진입
                            showTstoreFindPwdFragment()
                        }
                    },
                onSuccess = { authToken -> _procState.value = TstoreIdState.OnSuccess(id, authToken) }
            ).addTo(compositeDisposable)
    }

    /**
     * Steps back one screen. The find-ID and find-password screens go back to login, and
     * reset-password goes back to find-password. Any other value, including null before any
     * fragment has been chosen, emits OnCancel.
     */
    fun onBackPressed() {
        Logger.log(TAG, "onBackPressed viewState: ${viewState.value}")

        when (viewState.value) {
            is TstoreIdViewState.ShowTstoreIdFindIdFragment,
            is TstoreIdViewState.ShowTstoreIdFindPwdFragment,
            -> {
                showTstoreLoginFragment()
            }

            is TstoreIdViewState.ShowTstoreIdResetPwdFragment -> {
                showTstoreFindPwdFragment()
            }

            else -> _procState.value = TstoreIdState.OnCancel()
        }
    }

    override fun onCleared() {
        super.onCleared()

        Logger.log(TAG, "onCleared")
        // Disposes every pending request, so their success or error lambdas are not invoked
        // afterwards.
        compositeDisposable.clear()
    }

    /**
     * A null message becomes an empty string so that OnFail always carries a non-null text.
     */
    fun onFail(
        code: Int,
        msg: String?
    ) {
        Logger.log(TAG, "onFail code: $code, msg: $msg")
        _procState.value = TstoreIdState.OnFail(code, msg.orEmpty())
    }

    /**
     * Clears procState back to idle, for example after the observer has consumed a result.
     */
    fun onIdle() {
        _procState.value = TstoreIdState.OnIdle()
    }

    /**
     * On success the returned auth data is kept in authNo. The popup's callback opens the
     * reset-password fragment, so that screen appears only after the popup is handled.
     */
    fun requestAuthSignature(
        id: String,
        type: String
    ) {
        Logger.log(TAG, "requestAuthSignature id: $id , type : $type")
        this.id = id
        TstoreIdManager
            .inquirySignature(
                requestInfo = requestInfo,
                id = id,
                type = type,
                errorListener =
                    object : TstoreIdErrorListener(commonListener) {
                        override fun onNotHandledServerResponse(msg: String) {
                            showErrorPopup(msg)
                        }
                    },
                onSuccess = { result ->
                    authNo = result
                    showErrorPopup(context.getString(R.string.msg_dialog_sent_cert_no)) { showTstoreResetPwdFragment() }
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Requires a prior requestSendEmail call. On success it emits the found ID and clears the SMS
     * wait timestamp.
     */
    fun requestFindIdByEmail(certificateNumber: String) {
        Logger.log(TAG, "requestFindIdByEmail certificateNumber: $certificateNumber")

        if (email.isEmpty()) {
            showErrorPopup(context.getString(R.string.msg_dialog_sent_id_fail))
            return
        }

        TstoreIdManager
            .findTstoreIdByEmail(
                requestInfo = requestInfo,
                email = email,
                certificateNumber = certificateNumber,
                errorListener =
                    object : FindTstoreIdErrorListener(commonListener) {
                        override fun onAuthFail() {
                            showErrorPopup(context.getString(R.string.msg_dialog_sent_id_fail))
                        }

                        override fun onNotHandledServerResponse(msg: String) {
                            showErrorPopup(msg)
                        }
                    },
                onSuccess = { result ->
                    _procState.value = TstoreIdState.OnResultFindId(result)
                    mSmsAuthReqTime = 0L
                }
            ).addTo(compositeDisposable)
    }

    /**
     * The wait timestamp is cleared before the null guard, so any find attempt, even a rejected
     * one, allows a new SMS at once.
     */
    fun requestFindIdBySms(certificateNumber: String) {
        Logger.log(TAG, "requestFindIdBySms certificateNumber: $certificateNumber")
        mSmsAuthReqTime = 0L

        if (smsDto == null) {
            showErrorPopup(context.getString(R.string.msg_dialog_sent_id_fail))
            return
        }

        // The cast relies on the null check above, because smsDto is a mutable property and cannot
        // be smart-cast.
        TstoreIdManager
            .findTstoreIdBySms(
                requestInfo = requestInfo,
                smsAuthDto = smsDto as SmsAuthDto,
                certificateNumber = certificateNumber,
                errorListener =
                    object : FindTstoreIdErrorListener(commonListener) {
                        override fun onAuthFail() {
                            showErrorPopup(context.getString(R.string.msg_dialog_sent_id_fail))
                        }

                        override fun onNotHandledServerResponse(msg: String) {
                            showErrorPopup(msg)
                        }
                    },
                onSuccess = { result ->
                    _procState.value = TstoreIdState.OnResultFindId(result)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Uses the authNo stored by requestAuthSignature. A false result produces no state change at
     * all, only the true case shows the success popup.
     */
    fun requestModifyPwd(
        authNumber: String,
        pwd: String
    ) {
        Logger.log(TAG, "requestModifyPwd authNumber: $authNumber")
        TstoreIdManager
            .modifyPwd(
                requestInfo = requestInfo,
                authNo = authNo,
                authNumber = authNumber,
                pwd = pwd,
                errorListener =
                    object : TstoreIdErrorListener(commonListener) {
                        override fun onNotHandledServerResponse(msg: String) {
                            showErrorPopup(msg)
                        }
                    },
                onSuccess = { result ->
                    if (result) {
                        // The popup callback returns the user to the login fragment once the reset
                        // succeeds.
                        showErrorPopup(context.getString(R.string.msg_dialog_success_reset_password)) {
                            showTstoreLoginFragment()
                        }
                    }
                }
            ).addTo(compositeDisposable)
    }

    /**
     * A true result signals the sent code and a false one an invalid address. Both failure paths
     * also reset the SMS wait timestamp, even though the email path never sets it.
     */
    fun requestSendEmail(email: String) {
        Logger.log(TAG, "requestSendSms email: $email")

        this.email = email
        TstoreIdManager
            .sendEmailForAuth(
                requestInfo = requestInfo,
                email = email,
                errorListener =
                    object : TstoreIdSendEmailErrorListener(commonListener) {
                        override fun onNotHandledServerResponse(msg: String) {
                            mSmsAuthReqTime = 0L
                            showErrorPopup(msg)
                        }

                        override fun onSendEmailFail() {
                            mSmsAuthReqTime = 0L
                            showErrorPopup(context.getString(R.string.msg_dialog_sent_cert_fail))
                        }
                    },
                onSuccess = { result ->
                    if (result) {
                        _procState.value = TstoreIdState.OnSendAuthNumberSuccess()
                        showErrorPopup(context.getString(R.string.msg_dialog_sent_cert_no))
                    } else {
                        showErrorPopup(context.getString(R.string.msg_dialog_invalid_email))
                    }
                }
            ).addTo(compositeDisposable)
    }

    fun requestSendSms(mdn: String) {
        Logger.log(TAG, "requestSendSms mdn: $mdn")

        // Measured in seconds, to match mSmsAuthReqTime and the 180-second window.
        val currentTime = System.currentTimeMillis() / 1000
        // 발송 간격 체크(현재 시간 - 마지막 발송 시간 < 180초)
        // 180 => 3분
        if (!(mSmsAuthReqTime == 0L || (currentTime >= (mSmsAuthReqTime + 180)))) {
            showErrorPopup(context.getString(R.string.msg_dialog_fail_send_time_wait))
            return
        }

        // 공백 여부 체크
        if (mdn.isEmpty()) {
            showErrorPopup(context.getString(R.string.msg_dialog_empty_phone))
        } else if (!CommonUtil.isValidPhoneNumber(mdn) || mdn.length < 10) {
            showErrorPopup(context.getString(R.string.msg_description_find_id_correct_info))
        } else {
            // The timestamp is written only in the success lambda, so a rejected or failed attempt
            // never starts the 180-second wait.
            SmsAuthManager
                .requestSendSmsForTstoreId(
                    requestInfo = requestInfo,
                    mdn = mdn,
                    errorListener =
                        object : SendSmsErrorListener(commonListener) {
                            override fun onNotHandledServerResponse(msg: String) {
                                mSmsAuthReqTime = 0L
                                showErrorPopup(msg)
                            }

                            override fun onRequestFail() {
                                mSmsAuthReqTime = 0L
                                showErrorPopup(context.getString(R.string.msg_dialog_sent_cert_fail))
                            }
                        },
                    onSuccess = { result ->
                        smsDto = result
                        _procState.value = TstoreIdState.OnSendAuthNumberSuccess()
                        showErrorPopup(context.getString(R.string.msg_dialog_sent_cert_no))
                        mSmsAuthReqTime = System.currentTimeMillis() / 1000
                    }
                ).addTo(compositeDisposable)
        }
    }

    /**
     * Used for informational messages such as "code sent" as well as errors. The default listener
     * does nothing.
     */
    fun showErrorPopup(
        msg: String,
        listener: () -> Unit = {}
    ) {
        Logger.log(TAG, "showErrorPopup msg: $msg")
        _procState.value = TstoreIdState.ShowAlertPopup(msg, listener)
    }

    /**
     * Each show method sets a new state instance, so observers are notified even when the same
     * screen is requested again.
     */
    fun showTstoreFindIdFragment() {
        Logger.log(TAG, "showTstoreFindIdFragment")
        _viewState.value = TstoreIdViewState.ShowTstoreIdFindIdFragment()
    }

    fun showTstoreFindPwdFragment() {
        Logger.log(TAG, "showTstoreFindPwdFragment")
        _viewState.value = TstoreIdViewState.ShowTstoreIdFindPwdFragment()
    }

    fun showTstoreLoginFragment() {
        Logger.log(TAG, "showTstoreLoginFragment")
        _viewState.value = TstoreIdViewState.ShowTstoreIdLoginFragment()
    }

    fun showTstoreResetPwdFragment() {
        Logger.log(TAG, "showTstoreResetPwdFragment")
        _viewState.value = TstoreIdViewState.ShowTstoreIdResetPwdFragment()
    }

    /**
     * The observer calls this after displaying a toast, so the stream returns to idle.
     */
    fun wasShownToast() {
        Logger.log(TAG, "wasShownToast")
        _toastState.value = ToastState.OnIdle()
    }
}
