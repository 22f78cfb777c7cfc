package authapi

import com.valralio.service.data.dto.member.social.AccessTokenResult

/** Receives a provider's access token (or its failure code). */
interface AccessTokenCallback {
    fun onResult(result: AccessTokenResult)
}
