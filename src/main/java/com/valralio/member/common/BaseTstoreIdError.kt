/*
 * Errors for account-ID flows; the two direct cases carry only fixed messages and no payload.
 */
package com.valralio.member.common

sealed class BaseTstoreIdError(message: String) :
    BaseBusinessLogicError(message) {

    class InvalidFormatEmail : BaseTstoreIdError("InvalidFormatEmail")
    class NotExistMdnOrEmail : BaseTstoreIdError("NotExistMdnOrEmail")
}
