/*
 * Supplies OAuth client ids and a secret, preferring values saved in the private
 * OSS_AUTH_MANAGEMENT preferences and falling back to bundled string resources.
 */
package account2

import android.content.Context
import android.content.SharedPreferences
import provider.ResourceProvider
import res.R

class SocialPreferHelper(
    context: Context,
    private val resourceProvider: ResourceProvider
) {
    private val tag = "SocialPreferHelper"

    private val prefsName = "OSS_AUTH_MANAGEMENT"
    private val googleClientIdKey = "OSS_AUTH_GOOGLE_CLIENT_ID"
    private val naverClientIdKey = "OSS_AUTH_NAVER_CLIENT_ID"
    private val naverSecretKey = "OSS_AUTH_NAVER_SECRET_ID"
    private val facebookClientIdKey = "OSS_AUTH_FACEBOOK_CLIENT_ID"

    /**
     * Opened once at construction; the context is not kept after this.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun getGoogleClientId(): String {
        // A value saved under the key wins; if the key is absent, the resource default is
        // returned, and the elvis repeat only turns the platform's nullable return into a non-null
        // String.
        return preferences.getString(
            googleClientIdKey,
            resourceProvider.getString(R.string.google_oauth2_client_id)
        ) ?: resourceProvider.getString(
            R.string.google_oauth2_client_id
        )
    }

    fun getNaverClientId(): String {
        return preferences.getString(
            naverClientIdKey,
            resourceProvider.getString(R.string.naver_oauth2_client_id)
        ) ?: resourceProvider.getString(
            R.string.naver_oauth2_client_id
        )
    }

    /**
     * Never backed by preferences; always the bundled button text.
     */
    fun getDefaultText(): String {
        return resourceProvider.getString(R.string.button_text)
    }

    /**
     * Same saved-then-resource order as the client id getters.
     */
    fun getNaverSecret(): String {
        return preferences.getString(
            naverSecretKey,
            resourceProvider.getString(R.string.naver_oauth2_client_secret)
        ) ?: resourceProvider.getString(
            R.string.naver_oauth2_client_secret
        )
    }
}
