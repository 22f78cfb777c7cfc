package provider

/**
 * About this app and the other apps it deals with: package, store name, versions, install state, user agent,
 * client id. The abstract members are the ones DefaultAppInfoProvider (app/info) fills; the others are the
 * names callers use for the same things.
 */
interface AppAssistProvider {
    fun getAppPackageName(): String
    fun getStoreName(): String
    fun isDebugBuild(): Boolean
    /** The package of the store client installed as the main one (the "main client" told of logins and logouts). */
    fun getInstalledMainStoreClientPkgName(): String
    fun isInstalled(packageName: String): Boolean
    fun getInstalledVersionName(packageName: String): String
    fun isOneStoreVersion(packageName: String): Boolean
    fun isSystemApp(packageName: String): Boolean
    fun isSystemPackage(packageName: String): Boolean
    fun getInstalledVersionCode(packageName: String): Long
    fun getVersionCode(): Long
    fun getVersionName(): String
    fun getSignatureHash(): String
    fun buildUserAgent(oneStoreXYn: Boolean): String
    fun buildClientId(version: Int, packageName: String, workingType: String): String

    /** Whether the global open API is to verify the request's country ("verifyCntryYn"). */
    val verifyCntry: Boolean

    /** The device id the kit app's uuid header is made from (CrossPlatformProvider.getSysUUID). */
    fun getDeviceUniqueId(): String

    /** The "x-planet-inapp-info" header value for an in-app caller: "v<inAppVersionCode>/<package>/<its version code>/<process>" (buildClientId). */
    fun buildInAppInfo(inAppVersionCode: Int, callerPackageName: String, process: String): String =
        buildClientId(inAppVersionCode, callerPackageName, process)

    // the names callers use for the members above

    fun isPackageInstalled(packageName: String): Boolean = isInstalled(packageName)
    fun packageName(): String = getAppPackageName()
    fun getPackageName(): String = getAppPackageName()
    fun callerPackage(): String = getInstalledMainStoreClientPkgName()
    fun getClientId(): String = getInstalledMainStoreClientPkgName()
    fun getAppInfo(): String = getInstalledMainStoreClientPkgName()
    fun getAppId(): String = getInstalledMainStoreClientPkgName()
    fun getAppAssistInfo(): String = getInstalledMainStoreClientPkgName()
    val loginStatusAction: String get() = getInstalledMainStoreClientPkgName()
    fun getUserAgent(oneStoreXYn: Boolean): String = buildUserAgent(oneStoreXYn)
    fun userAgentFor(oneStoreXYn: Boolean): String = buildUserAgent(oneStoreXYn)
    fun getVersionCode(packageName: String): Long = getInstalledVersionCode(packageName)
    fun getCallerVersionName(packageName: String): String = getInstalledVersionName(packageName)
    fun getCallerVersionCode(packageName: String): Long = getInstalledVersionCode(packageName)
    fun getAppVersion(packageName: String): String = getInstalledVersionName(packageName)
    fun getAppVersionName(): String = getVersionName()
    fun getAppVersionCode(): Long = getVersionCode()
    val serviceName: String get() = getStoreName()
    val servicePackageName: String get() = getAppPackageName()
    val serviceVersionName: String get() = getVersionName()
    val serviceVersionCode: Long get() = getVersionCode()
}
