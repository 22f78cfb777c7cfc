package provider

/**
 * Which build and store this app is (service or client build, SKT service, prerelease, brand) and the switches
 * that follow from it. The first members are the ones StoreBuildInfo (app/info) fills.
 */
interface AppInfoManager {
    val packageName: String
    fun isSktService(): Boolean
    fun isClientBuild(): Boolean
    fun isServiceBuild(): Boolean
    fun isSktPrerelease(): Boolean
    fun isBrandMatched(): Boolean

    /** Whether the PC client "ONE store X" is installed. */
    fun isOnestoreXInstalled(): Boolean

    /** Whether this is the kit (SDK host) app. */
    fun isKitApp(): Boolean

    /** Whether requests go over the secure protocol (the user agent says so). */
    val isSecureProtocol: Boolean

    /** Whether the IDC (Korean) test-server loader EmulateManager applies at start; else TracerLoader (global). */
    val isEmulator: Boolean

    /** Whether a custom model name replaces the device model. */
    val isCustomModelEnabled: Boolean

    /** Whether the servers are the Korean data centre's (else the global ones). */
    val isIdc: Boolean

    /** The service build reads the real telephony and app-player state; other builds use stored values. */
    fun isFullFeatureEnabled(): Boolean = isServiceBuild()
}
