/*
 * Exception subclass carrying only a message string, with no error code.
 */
package com.valralio.service.core.exceptions.iap

class IapPurchaseException(message: String) : Exception(message)
