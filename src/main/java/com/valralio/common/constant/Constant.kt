/*
 * Intent extra key names for the auth code, state, logout, type, and an error code and message.
 */
package com.valralio.common.constant

object Constant {

    const val EXTRA_KEY_AUTHCODE = "authCode"
    const val EXTRA_KEY_STATE = "state"
    const val EXTRA_KEY_LOGOUT = "logout"
    const val EXTRA_KEY_TYPE = "type"
    const val EXTRA_KEY_ERROR_CDOE = "errorCode" // 에러 코드
    const val EXTRA_KEY_ERROR_MSG = "errorMsg" // 에러 메세지

}
