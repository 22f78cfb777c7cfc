/*
 * Groups what a login yields: nonce and telco results, certificate, URLs, session and token.
 */
package com.valralio.service.data.response.member

import com.valralio.service.data.common.NonceResult
import com.valralio.service.data.common.TelcoResult
import com.skplanet.model.bean.store.MemberCertificate

/**
 * All nine fields are required and none accepts null.
 */
data class LoginResult(val nonceResult: NonceResult, val telcoResult: TelcoResult, val memCert : MemberCertificate
            , val stickerSubscriber : String, val baseUrl: String, val purchaseUrl: String, val sgcUrl: String
            , val sessionId: String, val loginToken: String)
