/*
 * Internal error codes for in-house billing IPC, each with a negative int. General failures use
 * -1001 to -1014, and crypto and login failures use -1101 and -1102.
 */
package com.valralio.service.core.datamapper.ipc.inhouse

internal enum class InnerErrorCode(val code: Int) {
    SERVER_ERROR(-1001),
    API_INITIALIZE_NOT_YET(-1002),
    OTHER_REQUESTED(-1003),
    CANCEL_PAYMENT(-1004),
    FAIL_PAYMENT(-1005),
    NEED_MORE_PARAMETER(-1006),
    ACTIVITY_NOT_FOUND(-1007),
    INTERRUPT(-1008),
    ACCESSFAIL(-1009),
    TIMEOUT(-1010),
    PAYMENT_TIMEOUT(-1011),
    PAYMENT_NEED_UI(-1012),
    CAN_NOT_USE_BINDER(-1013),
    COMMON_ERROR(-1014),

    CRYPTO_ERROR(-1101),
    LOGIN_ERROR(-1102)
    ;
}
