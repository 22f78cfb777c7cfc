/*
 * Failures in the ID-finding flow covering SMS sending, the code check, the code timeout and
 * member lookup.
 */
package com.valralio.member.common

/**
 * The private constructor limits subclasses to the four nested cases, so a when over this type
 * stays closed.
 */
sealed class FindTstoreIdError private constructor(message: String) :
    BaseTstoreIdError(message) {
    class FailSendSms : FindTstoreIdError("FailSendSms")
    class IncorrectSmsauthCode : FindTstoreIdError("IncorrectSmsauthCode")
    class NotMemberId : FindTstoreIdError("NotMemberId")
    class TimeoutSmsauthCode : FindTstoreIdError("TimeoutSmsauthCode")
}
