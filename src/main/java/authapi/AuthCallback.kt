package authapi

import com.valralio.service.data.dto.member.social.SocialAuthResult

/** Receives the outcome of a social sign-in. */
interface AuthCallback {
    fun onResult(result: SocialAuthResult)
}
