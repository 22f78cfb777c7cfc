package app.info

import android.content.Context
import app.config.AppEnvironment
import billing.BuildFlags
import provider.AppInfoManager

class StoreBuildInfo(private val context: Context) : AppInfoManager {
    private val SKT_ONE_STORE_SERVICE: String = "OnsStoreService"
    private val ONESTORE_SERVICE_TAG: String = "ONESTORE_SERVICE"
    private val ONE_STORE_CLIENT: String = "OnsStoreClient"
    private val ONESTORE_CLIENT_TAG = "ONESTORE_CLIENT"
    private val DEFAULT_ONE_STORE: String = "onestore"
    private val DEFAULT_ONE_STORE_NAME = "ONE_STORE"

    override val packageName: String = context.packageName

    private val serviceBuild: Boolean
    private val clientBuild: Boolean
    private val sktService: Boolean
    private val defaultBuild: Boolean
    private val sktPrerelease: Boolean
    private val brandMatched: Boolean
    private val folderLauncher: Boolean

    /**
     * Each branch must assign all seven flags because they are vals; it also sets the process-wide
     * app identity as a side effect of construction.
     */
    init {
        when (context.packageName) {
            "com.dti.folderlauncher" -> {
                serviceBuild = false
                clientBuild = false
                sktService = false
                sktPrerelease = false
                defaultBuild = false
                brandMatched = false
                folderLauncher = true
                AppEnvironment.setAppIdentity(DEFAULT_ONE_STORE, DEFAULT_ONE_STORE_NAME)
            }
            "com.skt.skaf.OA00018282" -> {
                serviceBuild = true
                clientBuild = false
                sktService = true
                // Calls getPackageInfo for this same package, so it is expected to exist here; the
                // check needs both that package name and a 'P' in the version name.
                sktPrerelease = isSktPrereleaseApp()
                defaultBuild = false
                brandMatched = false
                folderLauncher = false
                AppEnvironment.setAppIdentity(SKT_ONE_STORE_SERVICE, ONESTORE_SERVICE_TAG)
            }
            "com.skt.skaf.A000Z00040",
            "com.kt.olleh.storefront",
            "com.lguplus.appstore",
            -> {
                serviceBuild = true
                clientBuild = true
                sktService = false
                sktPrerelease = false
                defaultBuild = false
                brandMatched = false
                folderLauncher = false
                AppEnvironment.setAppIdentity(ONE_STORE_CLIENT, ONESTORE_CLIENT_TAG)
            }
            else -> {
                serviceBuild = false
                clientBuild = false
                sktService = false
                sktPrerelease = false
                defaultBuild = true
                // Reads the brand code from AppEnvironment during init, so it must already be set
                // before this class is built.
                brandMatched = isBrandCodeMatched()

                folderLauncher = false
                AppEnvironment.setAppIdentity(DEFAULT_ONE_STORE, DEFAULT_ONE_STORE_NAME)
            }
        }
    }


    private fun isSktPrereleaseApp(): Boolean {
        // Return true if pre-release program's package name is com.skt.skaf.OA00018282 and the version has 'P'
        val applicationInfo = context.packageManager.getPackageInfo("com.skt.skaf.OA00018282", 0)
        // A missing version name counts as no 'P', so the build is not treated as prerelease.
        val versionName = applicationInfo.versionName ?: ""
        return (context.packageName == "com.skt.skaf.OA00018282" && versionName.contains("P"))
    }

    private fun isBrandCodeMatched(): Boolean {
        return AppEnvironment.getBrandCode() == "BR001002"
    }

    override fun isSktService(): Boolean = sktService
    override fun isClientBuild(): Boolean = clientBuild
    override fun isServiceBuild(): Boolean = serviceBuild
    override fun isSktPrerelease(): Boolean = sktPrerelease
    override fun isBrandMatched(): Boolean = brandMatched

    // ONE store X is the game-loop build's player (its user agent carries "/OneStoreX").
    override fun isOnestoreXInstalled(): Boolean = BuildFlags.IS_GAME_LOOP
    // The folder launcher embeds the store as a kit: it sends only the device uuid header and the plain user agent.
    override fun isKitApp(): Boolean = folderLauncher
    override val isSecureProtocol: Boolean get() = folderLauncher
    // The Korean store builds run on the IDC servers (EmulateManager reads the IDC QA settings, the model code table
    // names Korean models); the others on the global ones (TracerLoader).
    override val isEmulator: Boolean get() = serviceBuild
    override val isCustomModelEnabled: Boolean get() = serviceBuild
    override val isIdc: Boolean get() = serviceBuild
}
