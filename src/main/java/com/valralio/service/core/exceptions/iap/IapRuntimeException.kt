/*
 * Unchecked exception pairing an integer error code with an optional message.
 */
package com.valralio.service.core.exceptions.iap

class IapRuntimeException(val code: Int, message: String? = null): RuntimeException(message) {
    companion object {
        private const val serialVersionUID = 5458023852202042677L
    }
}
