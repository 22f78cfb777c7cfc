/*
 * Picks a device profile for the running environment and exposes it through the app-player
 * provider interface. setNetworkProvider must be called first, because it stores the network
 * lookup and chooses the profile at once. A blocked package signature wins, then an installed
 * store app, then detection by environment name and device checks, then a package id saved
 * earlier. When nothing is saved, the profile stays unknown while a background coroutine fetches
 * network info, saves a package id and replaces currentAppPlayer, so isAppPlayerAvailable and
 * getAppPlayerName can change after it finishes.
 */
package app.appplayer

import android.content.Context
import log.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.pkginfo.PreferenceStore
import provider.AppInfoManager
import provider.AppPlayerProvider
import provider.DeviceProvider
import provider.TelephonyProvider
import app.device.info.AppPlayerInfo
import app.devicekey.DeviceEnvironmentInfo
import app.devicekey.SignatureChecker
import device.profile.DeviceProfile
import app.launcher.AppPlayerNotFoundException

class AppPlayerManager(
    private val context: Context,
    private val deviceProvider: DeviceProvider,
    private val telephonyProvider: TelephonyProvider,
    private val appInfoManager: AppInfoManager
) : AppPlayerProvider {

    /**
     * Only read by the background check, which starts after setNetworkProvider has assigned it;
     * reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var appPlayerNetworkProvider: () -> AppPlayerInfo
    /**
     * Starts as NoneProfile, so isAppPlayerAvailable is false until setNetworkProvider runs; the
     * background check also writes it from a Dispatchers.Default thread.
     */
    var currentAppPlayer: DeviceProfile = DeviceProfile.NoneProfile

    private val environment = SignatureChecker(context)

    override fun setNetworkProvider(ccsAppPlayerNetwork: () -> AppPlayerInfo) {
        this.appPlayerNetworkProvider = ccsAppPlayerNetwork

        // Branch order matters: a blocked signature yields UnknownProfile even when the store app
        // is installed.
        currentAppPlayer = when {
            hasBlockedPackage() -> DeviceProfile.UnknownProfile()
            appInfoManager.isOnestoreXInstalled() -> DeviceProfile.OnestoreXProfile()
            else-> resolveAppPlayer()
        }
    }

    /**
     * UnknownProfile and NoneProfile both count as unavailable; any other profile, including an
     * EtcProfile set by the background check, counts as available.
     */
    override fun isAppPlayerAvailable(): Boolean =
        currentAppPlayer !is DeviceProfile.UnknownProfile && currentAppPlayer !is DeviceProfile.NoneProfile

    /**
     * Any throwable while reading packageId gives an empty string.
     */
    override fun getAppPlayerName(): String =
        try { currentAppPlayer.packageId } catch (ex: Throwable) { "" }

    /**
     * Only AppPlayerNotFoundException falls back to the saved value; any other exception from
     * detection reaches the caller of setNetworkProvider.
     */
    private fun resolveAppPlayer(): DeviceProfile =
        try {
            detectKnownAppPlayer()
        } catch (ex: AppPlayerNotFoundException) {
            loadStoredAppPlayer()
        }

    /**
     * Makes a new scope on each call, tied to no lifecycle, and keeps no Job, so the check cannot
     * be cancelled from here.
     */
    private fun startEtcAppPlayerCheck() {
        Logger.log("AppPlayerDetect", "start checkETCAppPlayer")
        // Using the CoroutineExceptionHandler key puts this element in the handler slot, so an
        // uncaught failure, such as a throwing network lookup, is only logged and currentAppPlayer
        // keeps its old value.
        val coroutineExceptionHandler = EtcCoroutineExceptionHandler(CoroutineExceptionHandler)
        val scope = CoroutineScope(Dispatchers.Default + coroutineExceptionHandler)

        scope.launch {
            val info = appPlayerNetworkProvider()
            val appPlayer = try {
                // Non-empty affiliate info is used directly as the package id; an empty detecting
                // rule gives unknown; otherwise the rule-driven check gives "ETC/00" or unknown.
                // For example, affiliateInfo "" and detactingRule "" give UnknownProfile.
                if (info.affiliateInfo.isNotEmpty()) {
                    DeviceProfile.EtcProfile(info.affiliateInfo)
                } else if (info.detactingRule.isEmpty()) {
                    DeviceProfile.UnknownProfile()
                } else if (DeviceEnvironmentInfo(context, info.detactingRule, deviceProvider, telephonyProvider).isEtcPlayer()) {
                    DeviceProfile.EtcProfile("ETC/00")
                } else {
                    DeviceProfile.UnknownProfile()
                }
            } catch (ex: NullPointerException) {
                DeviceProfile.UnknownProfile()
            }

            // Saved before it is published, so a later loadStoredAppPlayer reads this id instead
            // of starting another network check.
            PreferenceStore.put(context, "AppPlayer", "KEY_APPPLAYER", appPlayer.packageId)
            currentAppPlayer = appPlayer
        }
    }

    /**
     * Names are compared ignoring case, and a fixed device id or a true isTrustedDevice gives
     * NoxProfile; no match throws AppPlayerNotFoundException, which resolveAppPlayer treats as a
     * request to use saved data.
     */
    private fun detectKnownAppPlayer(): DeviceProfile {
        val playerName = DeviceEnvironmentInfo.playerName()
        return when {
            "MOMO".equals(playerName, true) -> DeviceProfile.MomoProfile()
            "PEAK".equals(playerName, true) -> DeviceProfile.PeakProfile()
            "BLUESTACKS".equals(playerName, true) -> DeviceProfile.BluestacksProfile()
            "135790243564738".equals(telephonyProvider.getDeviceId(), true) || environment.isTrustedDevice() -> DeviceProfile.NoxProfile()
            else -> throw AppPlayerNotFoundException()
        }
    }

    private fun loadStoredAppPlayer(): DeviceProfile {
        // A missing or null stored value becomes an empty string.
        val pkg = PreferenceStore.get(context, "AppPlayer", "KEY_APPPLAYER", "") ?: ""

        val appPlayer = when {
            pkg.isEmpty() -> DeviceProfile.UnknownProfile()
            else -> DeviceProfile.EtcProfile(pkg)
        }

        // The network check starts only when no id is saved, so once the background check has
        // stored an id, later runs skip the network.
        if (appPlayer is DeviceProfile.UnknownProfile)
            startEtcAppPlayerCheck()

        return appPlayer
    }

    /**
     * True when any installed package signature is in blockedHashes; an exception while reading
     * signatures counts as no match.
     */
    private fun hasBlockedPackage() =
        try {
            deviceProvider.getInstalledPackageSignatures().any { blockedHashes.value.contains(it) }
        } catch (ex: Exception) {
            false
        }

    /**
     * Sits in the coroutine context under CoroutineExceptionHandler.Key, logs the exception and
     * swallows it.
     */
    class EtcCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log("AppPlayerDetect", "invoke exception: $exception")
        }
    }

    companion object {
        /**
         * Built on first access through lazy; contains on the list scans it linearly.
         */
        private val blockedHashes = lazy {
            mutableListOf<String>().apply {
                add("9ca5170f381919dfe0446fcdab18b19a143b3163")
                add("29c647cbcc9a5fbd6c0c961e05712bd15352a1f5")
                add("01d845b26b688d8ef647205a5944e9407e52e06e")
            }
        }
    }
}
