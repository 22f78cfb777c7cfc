/*
 * ID-lookup failures with fixed messages; a BaseTstoreIdError catch also takes them, alongside
 * InvalidFormatEmail and NotExistMdnOrEmail.
 */
package com.valralio.service.core.exceptions.common

sealed class FindTstoreIdError(message: String) : BaseTstoreIdError(message) {
    class FailSendSms : FindTstoreIdError("FailSendSms")
    class IncorrectSmsauthCode : FindTstoreIdError("IncorrectSmsauthCode")
    class NotMemberId : FindTstoreIdError("NotMemberId")
    class TimeoutSmsauthCode : FindTstoreIdError("TimeoutSmsauthCode")
}
