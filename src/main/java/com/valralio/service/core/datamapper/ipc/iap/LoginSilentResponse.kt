/*
 * Bundles a CcsLoginDto.Response with account, session, token, nonce cipher and router URL strings
 * in one immutable value.
 */
package com.valralio.service.core.datamapper.ipc.iap

import com.valralio.service.data.dto.ccs.CcsLoginDto

/**
 * Callers must pass ccsLoginDtoResponse, loginToken and webToken. The other strings default to
 * empty, and memberCert is the only nullable field, defaulting to null.
 */
data class LoginSilentResponse(
    val ccsLoginDtoResponse: CcsLoginDto.Response,
    val telcoCode: String = "", // 이통사 구분 코드
    val accountType: String = "", // 로그인 계정 타입
    val accountId: String = "", // 로그인 계정 아이디
    val accountEmail: String = "",
    val sessionMbrno: String = "",
    val sessionId: String = "",
    val loginToken: String,
    val webToken: String,
    val userAuthToken: String = "",
    val memCertMemberToken: String = "",
    val nonceCipherIv: String = "",
    val nonceCipherAlgorithm: String = "",
    val nonceCipherNonce: String = "",
    val routerBaseUrl: String = "",
    val routerPurchaseUrl: String = "",
    val memberCert: String? = null,
    val eToken: String = ""
)
