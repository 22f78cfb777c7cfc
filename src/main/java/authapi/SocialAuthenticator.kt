package authapi

import android.app.Activity
import android.os.Bundle
import com.valralio.service.data.dto.member.LoginInfo

/**
 * A social sign-in provider (Google, Facebook, Naver, Nate, store ID): the member.social adapters
 * implement it, and app.social.auth picks one by its social type.
 */
interface SocialAuthenticator {
    fun requestAuth(activity: Activity, bundle: Bundle?, callback: AuthCallback): Boolean

    fun signOut(revokeAccess: Boolean, logout: Boolean): Boolean

    fun getAccessTokenAsync(info: LoginInfo, callback: AccessTokenCallback)
}
