/*
 * Chooses a device profile once, during construction, and exposes it through the same provider
 * interface. The init block goes through a known-signer check, environment names, a signer key and
 * trusted-device status, and then a value saved in the "AppPlayer" preferences. When nothing is
 * saved, AppPlayerDetector checks a profile from ProfileLoader and the result is saved, so later
 * instances read it directly. currentAppPlayer does not change after construction, and the network
 * provider is only stored.
 */
package app.appplayer

import android.content.Context
import android.content.SharedPreferences
import device3.AppPlayerDetector
import device3.ProfileLoader
import provider.AppPlayerProvider
import app.device.info.AppPlayerInfo
import app.devicekey.DeviceEnvironmentInfo
import app.devicekey.SignatureChecker
import device.profile.DeviceProfile

class StoredAppPlayerManager(private val context: Context) : AppPlayerProvider {

    companion object {
        private const val globalStoreName = "globalstore"
    }

    private var networkProvider: (() -> AppPlayerInfo)? = null
    private var currentAppPlayer: DeviceProfile = DeviceProfile.NoneProfile

    private val signatureChecker = SignatureChecker(context)
    private val appPlayerDetector = AppPlayerDetector.create(context, signatureChecker)
    /**
     * Uses the same preferences file name as AppPlayerManager but the key "KEY_APP_PLAYER" instead
     * of "KEY_APPPLAYER", so the two classes do not share saved values.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("AppPlayer", Context.MODE_PRIVATE)

    /**
     * Runs in the constructor, so name lookups, signature checks, profile loading and a preference
     * write can all happen on the constructing thread.
     */
    init {
        currentAppPlayer = when {
            // A known signer yields UnknownProfile and skips every other check.
            signatureChecker.hasKnownSigner() -> DeviceProfile.UnknownProfile()
            else -> detectEtcAppPlayer()
        }
    }

    private fun detectAppPlayer() =
        when {
            signatureChecker.hasKeyOne() -> DeviceProfile.BluestackProfile()
            signatureChecker.isTrustedDevice() -> DeviceProfile.NoxProfile()
            else -> resolveAppPlayer()
        }

    /**
     * Only an unknown saved value leads to the profile-based check; any non-empty saved id is used
     * as it is.
     */
    private fun resolveAppPlayer(): DeviceProfile {
        val appPlayer = readStoredAppPlayer()
        return when {
            appPlayer is DeviceProfile.UnknownProfile -> verifyEtcFallback()
            else -> appPlayer
        }
    }

    private fun detectEtcAppPlayer(): DeviceProfile {
        val playerName = DeviceEnvironmentInfo.playerName()
        // The first two names map to the generic "ETC/00" id rather than to profiles of their own;
        // unmatched names go on to the signature-based checks.
        return when {
            "MOMO".equals(playerName, true) -> DeviceProfile.EtcProfile("ETC/00")
            "PEAK".equals(playerName, true) -> DeviceProfile.EtcProfile("ETC/00")
            "BLUESTACKS".equals(playerName, true) -> DeviceProfile.BluestacksProfile()
            else -> detectAppPlayer()
        }
    }

    private fun verifyEtcFallback(): DeviceProfile {
        val profile = ProfileLoader.loadProfile()
        val appPlayer = when {
            appPlayerDetector.isAppPlayer(profile) -> DeviceProfile.EtcProfile("ETC/00")
            else -> DeviceProfile.UnknownProfile()
        }

        // Saved even when the result is unknown, whatever packageId UnknownProfile has.
        saveAppPlayer(appPlayer)

        return appPlayer
    }

    private fun readStoredAppPlayer(): DeviceProfile {
        val pkg = prefs.getString("KEY_APP_PLAYER", "") ?: ""

        return when {
            pkg.isEmpty() -> DeviceProfile.UnknownProfile()
            // A prefix match that ignores case gives the store profile; any other non-empty id
            // becomes an EtcProfile with that id.
            pkg.startsWith("ONEstoreX", true) -> DeviceProfile.OnestoreXProfile()
            else -> DeviceProfile.EtcProfile(pkg)
        }
    }

    private fun saveAppPlayer(appPlayer: DeviceProfile) {
        with (prefs.edit()) {
            putString("KEY_APP_PLAYER", appPlayer.packageId)
            // apply writes to disk asynchronously, and readers in this process see the new value
            // at once through the SharedPreferences cache.
            apply()
        }
    }

    /**
     * Only stored; nothing in this class reads it.
     */
    override fun setNetworkProvider(ccsAppPlayerNetwork: () -> AppPlayerInfo) {
        this.networkProvider = ccsAppPlayerNetwork
    }

    override fun isAppPlayerAvailable(): Boolean =
        currentAppPlayer !is DeviceProfile.UnknownProfile && currentAppPlayer !is DeviceProfile.NoneProfile

    override fun getAppPlayerName(): String =
        try { currentAppPlayer.packageId } catch (ex: Throwable) { "" }
}
