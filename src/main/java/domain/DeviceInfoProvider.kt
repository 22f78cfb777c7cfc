package domain

/** What the server log says about the device and the app. app.device2.DeviceInfo fills it. */
interface DeviceInfoProvider {
    fun getOsVersion(): String

    fun getCarrierCode(): String

    fun isRooted(): Boolean

    fun isDebuggable(): Boolean

    fun getAppVersion(): String

    fun getPackageName(): String
}
