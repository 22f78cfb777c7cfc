package com.valralio.ipc.cleanarch.boundaries

import io.reactivex.Single

/**
 * 로그인 요청 시스템 인터페이스.
 */
interface IapRetryLoginRequester {
    /**
     * This emits one login token and telco code pair, or an error.
     */
    fun request(): Single<IapRetryResponse>
}
