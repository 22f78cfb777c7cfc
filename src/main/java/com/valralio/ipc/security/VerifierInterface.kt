package com.valralio.ipc.security

/**
 * Decides by uid alone whether a calling app may use this interface.
 */
interface VerifierInterface {

    /**
     * 전달받은 uid가 허용된 uid인지 검증
     * @param uid 검증 요청된 앱의 uid
     * @return 허용된 앱이면 true, 허용 되지 않은 앱이면 false
     */
    fun isValid(uid: Int): Boolean

}
