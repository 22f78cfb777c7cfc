/*
 * Tstore ID errors with fixed messages; FindTstoreIdError extends this family for ID lookup.
 */
package com.valralio.service.core.exceptions.common

sealed class BaseTstoreIdError(message: String) : BaseBusinessLogicError(message) {
    class InvalidFormatEmail : BaseTstoreIdError("InvalidFormatEmail")
    class NotExistMdnOrEmail : BaseTstoreIdError("NotExistMdnOrEmail")
}
