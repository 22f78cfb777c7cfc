/*
 * Unchecked exception that holds an integer error code, set once at construction, and no message.
 */
package com.valralio.common.exception

class IapRuntimeException(code:Int): RuntimeException() {
    val errorCode: Int // error code
    // constructor IapRuntimeException
    init{
        errorCode = code
    }

    companion object {
        private val serialVersionUID = 5458023852202042677L
    }
}
