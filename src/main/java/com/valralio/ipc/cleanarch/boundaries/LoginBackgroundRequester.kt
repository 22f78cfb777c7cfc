package com.valralio.ipc.cleanarch.boundaries

import io.reactivex.Single

/**
 * 로그인 요청 시스템 인터페이스.
 */
interface LoginBackgroundRequester {
    /**
     * This emits one silent-login result, or an error.
     */
    fun request(): Single<LoginSilentResponse>
}
