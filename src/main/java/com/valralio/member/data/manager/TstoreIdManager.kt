/*
 * Wraps the account-recovery and login requests of TstoreIdNetwork in two layers. Private methods
 * map each response's numeric error code either to a success value or to a thrown typed error.
 * Public overloads with the same names subscribe to those streams, sending success values to a
 * completion callback and errors to listener methods. An error thrown inside map ends the stream
 * through RxJava's error path, so each public error lambda is the one place a code becomes a
 * listener call. Errors not matched there go to commonExceptionHandler with the listener's
 * commonListener.
 */
package com.valralio.member.data.manager

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.BaseTstoreIdError
import com.valralio.member.common.FindTstoreIdError
import com.valralio.member.common.FindTstoreIdErrorListener
import com.valralio.member.common.TstoreIdErrorListener
import com.valralio.member.common.TstoreIdLoginError
import com.valralio.member.common.TstoreIdLoginErrorListener
import com.valralio.member.common.TstoreIdSendEmailErrorListener
import com.valralio.member.data.network.TstoreIdNetwork
import com.valralio.storeapi.common.dto.SmsAuthDto
import com.valralio.storeapi.datamanager.model.ccs.CcsAuthSignatureDto
import com.cysanix.tstore.v4.CommonEnum
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import com.valralio.utils.OssLog

/**
 * Being a singleton object whose only field is a constant, concurrent calls share no mutable data.
 */
object TstoreIdManager : CcsApiBaseManager {

    private const val TAG = "TstoreIdManager"

    /**
     * Emits true only for code 0; every other code throws, so this stream never emits false. For
     * example, codes 4207 and 6017 both become TimeoutSmsauthCode, so later handlers cannot tell
     * them apart.
     */
    private fun findTstoreIdByEmail(requestInfo: RequestInfo, email: String, authNumber: String): Observable<Boolean> {
        OssLog.d(TAG, "findTstoreIdByEmail")
        return TstoreIdNetwork.findTstoreIdByEmail(requestInfo, email, authNumber)
                .map { response ->
                    return@map when (response.errorInfo.code.toInt()) {
                        0 -> true
                        4002 -> throw BaseTstoreIdError.InvalidFormatEmail()
                        4003 -> throw BaseTstoreIdError.NotExistMdnOrEmail()
                        22200 -> throw FindTstoreIdError.NotMemberId()
                        27052 -> throw FindTstoreIdError.FailSendSms()
                        4207 -> throw FindTstoreIdError.TimeoutSmsauthCode()
                        6017 -> throw FindTstoreIdError.TimeoutSmsauthCode()
                        22202 -> throw FindTstoreIdError.IncorrectSmsauthCode()
                        else -> throw BaseBusinessLogicError.NotHandledServerResponse(response.errorInfo.code.toInt(), response.errorInfo.message)
                    }
                }
    }

    /**
     * Uses the same code table as the email variant except 4002. Here 4002 falls to the else
     * branch and becomes NotHandledServerResponse rather than InvalidFormatEmail.
     */
    private fun findTstoreIdBySms(requestInfo: RequestInfo, smsAuthDto: SmsAuthDto, authNumber: String): Observable<Boolean> {
        OssLog.d(TAG, "findTstoreIdBySms")
        return TstoreIdNetwork.findTstoreIdBySms(requestInfo, smsAuthDto, authNumber)
                .map { response ->
                    return@map when (response.errorInfo.code.toInt()) {
                        0 -> true
                        4003 -> throw BaseTstoreIdError.NotExistMdnOrEmail()
                        22200 -> throw FindTstoreIdError.NotMemberId()
                        27052 -> throw FindTstoreIdError.FailSendSms()
                        4207 -> throw FindTstoreIdError.TimeoutSmsauthCode()
                        6017 -> throw FindTstoreIdError.TimeoutSmsauthCode()
                        22202 -> throw FindTstoreIdError.IncorrectSmsauthCode()
                        else -> throw BaseBusinessLogicError.NotHandledServerResponse(response.errorInfo.code.toInt(), response.errorInfo.message)
                    }
                }
    }

    /**
     * Code 0 yields the response's userAuthToken string. Code 4411 becomes
     * TstoreIdPwd5TimesFailError carrying the server's message so the listener can show it.
     */
    private fun getUserAuthToken(requestInfo: RequestInfo, id: String, pwd: String): Observable<String> {
        OssLog.d(TAG, "getUserAuthToken")
        return TstoreIdNetwork.getUserAuthToken(requestInfo, id, pwd)
                .map { response ->
                    return@map when (response.errorInfo.code.toInt()) {
                        0 -> response.userAuthToken
                        4411 -> throw TstoreIdLoginError.TstoreIdPwd5TimesFailError(response.errorInfo.message)
                        else -> throw BaseBusinessLogicError.NotHandledServerResponse(response.errorInfo.code.toInt(), response.errorInfo.message)
                    }
                }
    }

    /**
     * Only code 0 succeeds, yielding the AuthNo that modifyPwd takes as input. Any other code,
     * whatever its value, becomes NotHandledServerResponse.
     */
    private fun inquirySignature(requestInfo: RequestInfo, id: String, type: String): Observable<CcsAuthSignatureDto.AuthNo> {
        OssLog.d(TAG, "inquirySignature")
        return TstoreIdNetwork.inquirySignature(requestInfo, id, type)
                .map { response ->
                    return@map when (response.errorInfo.code.toInt()) {
                        0 -> response.authNo
                        else -> throw BaseBusinessLogicError.NotHandledServerResponse(response.errorInfo.code.toInt(), response.errorInfo.message)
                    }
                }
    }

    private fun modifyPwd(requestInfo: RequestInfo, authNo: CcsAuthSignatureDto.AuthNo, authNumber: String, pwd: String): Observable<Boolean> {
        OssLog.d(TAG, "modifyPwd")
        // Compares authType with the enum constant's name, the string "msisdn". Any other value,
        // including an unrecognised one, takes the email endpoint.
        return if (authNo.authType == CommonEnum.UserPasswordAuthType.msisdn.name) {
            TstoreIdNetwork.modifyPwdByMsisdn(requestInfo, authNo, authNumber, pwd)
        } else {
            TstoreIdNetwork.modifyPwdByEmail(requestInfo, authNo, authNumber, pwd)
        }.map { response ->
            return@map when (response.errorInfo.code.toInt()) {
                // The map applies to whichever request the if chose, so both endpoints share one
                // code table in which only 0 succeeds.
                0 -> true  // 비밀번호 변경
                else -> throw BaseBusinessLogicError.NotHandledServerResponse(response.errorInfo.code.toInt(), response.errorInfo.message)
            }
        }
    }

    private fun sendEmailForAuth(requestInfo: RequestInfo, email: String): Observable<Boolean> {
        OssLog.d(TAG, "sendEmailForAuth")
        // An empty email returns false without a network call. This is the only way the public
        // sendEmailForAuth can hand false to doComplete.
        if (email.isEmpty()) return Observable.just(false)
        return TstoreIdNetwork.sendEmailForAuth(requestInfo, email)
                .map { response ->
                    return@map when (response.errorInfo.code.toInt()) {
                        0 -> true    // 이메일 발송 성공
                        4002 -> throw BaseTstoreIdError.InvalidFormatEmail()
                        4003 -> throw BaseTstoreIdError.NotExistMdnOrEmail()
                        else -> throw BaseBusinessLogicError.NotHandledServerResponse(response.errorInfo.code.toInt(), response.errorInfo.message)
                    }
                }
    }

    /**
     * Overloads the private method by adding the listener and the callback. The inner
     * three-argument call therefore resolves to the private stream, not back to this method.
     */
    fun findTstoreIdByEmail(requestInfo: RequestInfo, email: String, authNumber: String, listener: FindTstoreIdErrorListener, doComplete: (Boolean) -> Unit): Disposable {
        OssLog.d(TAG, "findTstoreIdByEmail")
        return findTstoreIdByEmail(requestInfo, email, authNumber)
                .subscribe({ result ->
                    OssLog.d(TAG, "findTstoreIdByEmail doOnNext")
                    // Receives only true, since the private stream signals every failure as an
                    // error.
                    doComplete(result)
                }, { e ->
                    OssLog.d(TAG, "findTstoreIdByEmail onError : $e")
                    // The six auth-related error types all reach onAuthFail.
                    // NotHandledServerResponse passes its message, or an empty string when the
                    // message is null. Anything else, such as a transport failure, goes to the
                    // common handler.
                    when (e) {
                        is FindTstoreIdError.NotMemberId, is BaseTstoreIdError.InvalidFormatEmail, is FindTstoreIdError.FailSendSms, is FindTstoreIdError.TimeoutSmsauthCode, is FindTstoreIdError.IncorrectSmsauthCode, is BaseTstoreIdError.NotExistMdnOrEmail -> listener.onAuthFail()
                        is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                        else -> commonExceptionHandler(e, listener.commonListener)
                    }
                })
    }

    /**
     * Subscribes to the SMS lookup and routes its outcome through the same listener shape as the
     * email lookup.
     */
    fun findTstoreIdBySms(requestInfo: RequestInfo, smsAuthDto: SmsAuthDto, authNumber: String, listener: FindTstoreIdErrorListener, doComplete: (Boolean) -> Unit): Disposable {
        OssLog.d(TAG, "findTstoreIdBySms")
        return findTstoreIdBySms(requestInfo, smsAuthDto, authNumber)
                .subscribe({ result ->
                    OssLog.d(TAG, "findTstoreIdBySms doOnNext")
                    // As with the email lookup, this only ever receives true.
                    doComplete(result)
                }, { e ->
                    OssLog.d(TAG, "findTstoreIdBySms onError : $e")
                    // Lists the same six types as the email handler, so both lookups report auth
                    // failures through onAuthFail.
                    when (e) {
                        is FindTstoreIdError.NotMemberId, is FindTstoreIdError.FailSendSms, is FindTstoreIdError.TimeoutSmsauthCode, is FindTstoreIdError.IncorrectSmsauthCode, is BaseTstoreIdError.NotExistMdnOrEmail, is BaseTstoreIdError.InvalidFormatEmail -> listener.onAuthFail()
                        is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                        else -> commonExceptionHandler(e, listener.commonListener)
                    }
                })
    }

    /**
     * Delivers the auth token string to doComplete on success. The caller decides what to do with
     * the token.
     */
    fun getUserAuthToken(requestInfo: RequestInfo, id: String, pwd: String, listener: TstoreIdLoginErrorListener, doComplete: (String) -> Unit): Disposable {
        OssLog.d(TAG, "getUserAuthToken")
        return getUserAuthToken(requestInfo, id, pwd)
                .subscribe({ result ->
                    OssLog.d(TAG, "getUserAuthToken doOnNext")
                    doComplete(result)
                }, { e ->
                    OssLog.d(TAG, "getUserAuthToken onError : $e")
                    // Failure 4411 gets its own callback, carrying the server message or an empty
                    // string. Every other server code reaches onNotHandledServerResponse.
                    when (e) {
                        is TstoreIdLoginError.TstoreIdPwd5TimesFailError -> listener.onPwd5TimesFail(e.msg ?: "")
                        is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                        else -> commonExceptionHandler(e, listener.commonListener)
                    }
                })
    }

    /**
     * The AuthNo passed to doComplete is the value a later modifyPwd call needs, since its
     * authType picks that call's endpoint.
     */
    fun inquirySignature(requestInfo: RequestInfo, id: String, type: String, listener: TstoreIdErrorListener, doComplete: (CcsAuthSignatureDto.AuthNo) -> Unit): Disposable {
        OssLog.d(TAG, "inquirySignature")
        return inquirySignature(requestInfo, id, type)
                .subscribe({ authNo ->
                    OssLog.d(TAG, "inquirySignature doOnNext")
                    doComplete(authNo)
                }, { e ->
                    OssLog.d(TAG, "inquirySignature onError : $e")
                    // No server code is specifically handled here. Every non-zero code arrives as
                    // NotHandledServerResponse.
                    when (e) {
                        is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                        else -> commonExceptionHandler(e, listener.commonListener)
                    }
                })
    }

    /**
     * Takes the AuthNo from inquirySignature together with the entered authNumber and the new
     * password.
     */
    fun modifyPwd(requestInfo: RequestInfo, authNo: CcsAuthSignatureDto.AuthNo, authNumber: String, pwd: String, listener: TstoreIdErrorListener, doComplete: (Boolean) -> Unit): Disposable {
        OssLog.d(TAG, "modifyPwd")
        return modifyPwd(requestInfo, authNo, authNumber, pwd)
                .subscribe({ result ->
                    OssLog.d(TAG, "modifyPwd doOnNext")
                    // Receives only true, because every non-zero code becomes an error.
                    doComplete(result)
                }, { e ->
                    OssLog.d(TAG, "modifyPwd onError : $e")
                    // Error handling matches inquirySignature: unhandled server codes go to the
                    // listener, and everything else goes to the common handler.
                    when (e) {
                        is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                        else -> commonExceptionHandler(e, listener.commonListener)
                    }
                })
    }


    /**
     * Uses TstoreIdSendEmailErrorListener, whose onSendEmailFail covers the two format and
     * existence errors.
     */
    fun sendEmailForAuth(requestInfo: RequestInfo, email: String, listener: TstoreIdSendEmailErrorListener, doComplete: (Boolean) -> Unit): Disposable {
        OssLog.d(TAG, "sendEmailForAuth")
        return sendEmailForAuth(requestInfo, email)
                .subscribe({ result ->
                    OssLog.d(TAG, "getUserAuthToken doOnNext")
                    // This may receive false, but only when the email was empty and no request was
                    // sent.
                    doComplete(result)
                }, { e ->
                    OssLog.d(TAG, "getUserAuthToken onError : $e ")
                    // Codes 4002 and 4003 from the private mapping both reach onSendEmailFail,
                    // without distinguishing which one occurred.
                    when (e) {
                        is BaseTstoreIdError.InvalidFormatEmail, is BaseTstoreIdError.NotExistMdnOrEmail -> listener.onSendEmailFail()
                        is BaseBusinessLogicError.NotHandledServerResponse -> listener.onNotHandledServerResponse(e.msg ?: "")
                        else -> commonExceptionHandler(e, listener.commonListener)
                    }
                })
    }
}
