/*
 * Checked exception that carries only a message string; it adds no fields or behavior.
 */
package com.valralio.common.exception

class IapPurchaseException(message: String): Exception(message)
