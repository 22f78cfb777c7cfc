package com.valralio.service.core.exceptions.iap

/**
 * A billing failure of the IAP purchase request: code is the result code the caller returns, message the server's text.
 */
class IapBillingException(val code: Int, message: String? = null) : Exception(message)
