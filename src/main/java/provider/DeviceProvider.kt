package provider

/**
 * What the app reads off the device: screen, OS, model, ids, signing hashes, permissions, root state.
 * The abstract members are the ones DeviceProviderImpl (device2) fills; the others are the names callers
 * use for the same things.
 */
interface DeviceProvider {
    val screenResolution: String
    val macAddress: String
    val isRestrictedBackground: Boolean
    val androidId: String
    val sdk: String
    val osVersion: String
    val abis: String
    val model: String
    val platformSignatures: List<String>
    val densityDPI: Int

    /** SHA-1 fingerprints of the signing certificates of [packageName]. */
    fun getSignatures(packageName: String): List<String>

    fun getUidPackageNames(uid: Int): List<String>

    fun isRooted(checkSu: Boolean): Boolean

    fun hasPermission(permissionName: String): Boolean


    /** Signing hashes of the installed packages. */
    fun getInstalledPackageSignatures(): List<String>

    /** Whether the network is connected (useAction: as the connectivity broadcast reports it). */
    fun isOnline(useAction: Boolean): Boolean

    fun isTestDevice(): Boolean

    /** The device's locales, first the preferred one. */
    fun locales(): List<String>

    // the names callers use for the members above

    /** The "x-planet-device-info" header value: "cpu=" and the preferred ABI (as ApiCommon sends it). */
    val deviceInfo: String get() = "cpu=" + abis.substringBefore(';')
    /** Whether the device is rooted: the login event (FirebaseManager.logEventLoginOk's isRootedDevice) passes it. */
    fun getDeviceInfo(checkSu: Boolean): Boolean = isRooted(checkSu)
    val resolution: String get() = screenResolution
    val dpi: Int get() = densityDPI
    val adminModelName: String get() = model
    val deviceModelCd: String get() = model
    val deviceOsVer: String get() = osVersion
    val sdkVersion: String get() = sdk

    fun getDeviceVersion(): String = osVersion
    fun getSsaid(): String = androidId
    fun isPermissionGranted(permissionName: String): Boolean = hasPermission(permissionName)
    fun getApkHashes(packageName: String): List<String> = getSignatures(packageName)
    fun getSignatureHashes(packageName: String): List<String> = getSignatures(packageName)
    /** The packages that run under [uid] (the calling app's packages): DeviceProviderImpl writes getUidPackageNames for it. */
    fun getCallerPackageNames(uid: Int): List<String> = getUidPackageNames(uid)
    fun getPackagesForUid(uid: Int): List<String> = getCallerPackageNames(uid)
    fun getPackageNames(uid: Int): List<String> = getCallerPackageNames(uid)
    fun getDeviceHashes(): List<String> = platformSignatures
}
