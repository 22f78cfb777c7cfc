/*
 * Wraps the telco find endpoint as a deferred Observable. Headers from RequestHeaders.m and
 * ApiClient.j run only when subscribed, on the IO scheduler.
 */
package com.valralio.member.data.network

import com.valralio.ccs.header.RequestInfo
import com.valralio.service.data.dto.ccs.CcsTelcoDto

import io.reactivex.Observable

import r7.a_2 as RequestHeaders
import y7.a_2 as ApiClient

object TelcoNetwork {

    fun getTelcoDto(requestInfo: RequestInfo): Observable<CcsTelcoDto.Response> {
        return makeObservableForNetwork {
            val headers = RequestHeaders.m(requestInfo, "entity/user/find/telco/v2", "", false)

            ApiClient.j(headers)
        }
    }
}
