/*
 * SMS-authentication business errors, where each case passes its own class name to
 * BaseBusinessLogicError as the message.
 */
package com.valralio.member.common

sealed class SmsAuthError(msg: String) : BaseBusinessLogicError(msg) {
    class InvalidFormatMdn : SmsAuthError("InvalidFormatMdn")

    class NotMemberMdn : SmsAuthError("NotMemberMdn")

    class NotExistMdnOrEmail : SmsAuthError("NotExistMdnOrEmail")
}
