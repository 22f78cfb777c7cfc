/*
 * Sends an SMS authentication request for a phone number and turns the server reply into an
 * SmsAuthDto or a typed error. Both public methods delegate to the private overload, which picks
 * the carrier, calls AuthSmsNetwork, maps the reply's error code and moves delivery to the Android
 * main thread. The public methods differ only in the checkMember flag they pass: true for
 * requestSendSmsForTstoreId, false for the public requestSendSmsForAuth. Each subscribes
 * immediately, sends success to doComplete and errors to the SendSmsErrorListener, and returns the
 * Disposable so the caller can cancel the pending request.
 */
package com.valralio.member.data.manager

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.SendSmsErrorListener
import com.valralio.member.common.SmsAuthError
import com.valralio.member.data.network.AuthSmsNetwork
import com.valralio.storeapi.common.dto.SmsAuthDto

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Locale

import com.valralio.utils.OssLog

/**
 * A singleton whose only field is the log tag, so calls share no mutable state.
 */
object SmsAuthManager : CcsApiBaseManager {

        private const val TAG = "SmsAuthManager"

        fun requestSendSmsForTstoreId(requestInfo: RequestInfo,
                                      mdn: String,
                                      listener: SendSmsErrorListener,
                                      doComplete: (SmsAuthDto) -> Unit): Disposable {
            OssLog.c(TAG, "requestSendSmsForTstoreId")
            // Passes a null carrier, so the private overload uses its default, and passes
            // checkMember as true, which goes to AuthSmsNetwork unchanged.
            return requestSendSmsForAuth(requestInfo, mdn, null, true).subscribe({
                                                                                   OssLog.c(TAG, "requestSendSmsForTstoreId doOnNext2")
                                                                                   doComplete.invoke(it)
                                                                               }, {
                                                                                   OssLog.c(TAG, "requestSendSmsForTstoreId onError2 : $it ")
                                                                                   // Errors fall into three outcomes: an unmapped
                                                                                   // server code goes to onNotHandledServerResponse
                                                                                   // with its message (an empty string when the message
                                                                                   // is null), the listed SMS auth errors go to
                                                                                   // onRequestFail, and anything else goes to the
                                                                                   // shared commonExceptionHandler.
                                                                                   when (it) {
                                                                                       is BaseBusinessLogicError.NotHandledServerResponse -> {
                                                                                           listener.onNotHandledServerResponse(it.msg ?: "")
                                                                                       }
                                                                                       is SmsAuthError.InvalidFormatMdn,
                                                                                       is SmsAuthError.NotMemberMdn,
                                                                                       is SmsAuthError.NotExistMdnOrEmail -> {
                                                                                           listener.onRequestFail()
                                                                                       }
                                                                                       else -> commonExceptionHandler(it,
                                                                                                                      listener.commonListener)
                                                                                   }
                                                                               })
        }

        fun requestSendSmsForAuth(requestInfo: RequestInfo,
                                  mdn: String,
                                  listener: SendSmsErrorListener,
                                  doComplete: (SmsAuthDto) -> Unit): Disposable {
            OssLog.c(TAG, "requestSendSmsForAuth")
            // Same as requestSendSmsForTstoreId except that checkMember is false, and errors are
            // split the same three ways.
            return requestSendSmsForAuth(requestInfo, mdn, null, false).subscribe({
                                                                                   OssLog.c(TAG, "requestSendSmsForAuth doOnNext2")
                                                                                   doComplete.invoke(it)
                                                                               }, {
                                                                                   OssLog.c(TAG, "requestSendSmsForAuth onError2 : $it ")
                                                                                   when (it) {
                                                                                       is BaseBusinessLogicError.NotHandledServerResponse -> {
                                                                                           listener.onNotHandledServerResponse(it.msg ?: "")
                                                                                       }
                                                                                       is SmsAuthError.InvalidFormatMdn,
                                                                                       is SmsAuthError.NotMemberMdn,
                                                                                       is SmsAuthError.NotExistMdnOrEmail -> {
                                                                                           listener.onRequestFail()
                                                                                       }
                                                                                       else -> commonExceptionHandler(it,
                                                                                                                      listener.commonListener)
                                                                                   }
                                                                               })
        }


        /**
         * Builds the request pipeline without subscribing; the public overloads subscribe to it.
         */
        private fun requestSendSmsForAuth(requestInfo: RequestInfo,
                                          mdn: String,
                                          carrier: String?,
                                          checkMember: Boolean): Observable<SmsAuthDto> {
            OssLog.c(TAG, "requestSendSmsForAuth")
            // Both public callers pass null, so the default applies; it is lowercased with the
            // default locale, as the override below is, so the forwarded carrier is lowercase
            // either way.
            var customCarrier: String = carrier ?: "lgt"
            customCarrier = customCarrier.lowercase(Locale.getDefault())
            val memberClient = r7.a_2.a

            // The device's own number uses the carrier known to the client instead
            val data = memberClient.g()
            // Only an exact string match switches the carrier, and any other number keeps the
            // default.
            if (mdn == data.x()) {
                customCarrier = data.l().lowercase(Locale.getDefault())
            }

            // The observeOn after map delivers both results and errors on the Android main thread,
            // so doComplete and the listener callbacks run there.
            return AuthSmsNetwork.sendSmsForAuth(requestInfo, mdn, customCarrier, checkMember).map {
                OssLog.c(TAG, "sendSmsForAuth response: $it")

                // The code string is parsed with toInt, so a non-numeric code throws
                // NumberFormatException inside map and reaches subscribers as an error. For
                // example, "0" yields a DTO, "4003" becomes NotExistMdnOrEmail, "27052" becomes
                // InvalidFormatMdn, and "500" becomes NotHandledServerResponse carrying 500 and
                // the server's message.
                when (it.errorInfo.code.toInt()) {
                    0 -> {
                        // Server fields are trimmed of surrounding whitespace, while mdn and
                        // carrier record what was sent, including any carrier override.
                        val authSmsDto = SmsAuthDto().apply {
                            ccsSignature = it.signature.trim()
                            ccsSignData = it.signData.trim()
                            ccsServiceNo = it.serviceNo.trim()
                            ccsModelType = it.modelType.trim()
                            this.mdn = mdn
                            this.carrier = customCarrier
                        }

                        authSmsDto
                    }

                    // Exceptions thrown inside map end the stream and arrive at the subscriber's
                    // error handler.
                    4003 -> throw SmsAuthError.NotExistMdnOrEmail()
                    27052 -> throw SmsAuthError.InvalidFormatMdn()

                    else -> throw BaseBusinessLogicError.NotHandledServerResponse(it.errorInfo.code.toInt(), it.errorInfo.message)
                }
            }.observeOn(AndroidSchedulers.mainThread())
        }
    }
