/*
 * SMS auth errors; its NotExistMdnOrEmail is a different type from the one in BaseTstoreIdError.
 */
package com.valralio.service.core.exceptions.common

sealed class SmsAuthError(message: String) : BaseBusinessLogicError(message) {
    class InvalidFormatMdn : SmsAuthError("InvalidFormatMdn")
    class NotExistMdnOrEmail : SmsAuthError("NotExistMdnOrEmail")
}
