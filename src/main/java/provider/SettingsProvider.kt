package provider

/** The app's stored device identifiers that go into request headers. */
interface SettingsProvider {
    /** The app's own UUID for this device. */
    fun getUuid(): String

    /** The system (platform) UUID of this device. */
    fun getSysUuid(): String

    /** The GUID sent with login requests ("x-guid"). */
    fun getGuid(): String

    /** The fraud-detection device key. */
    fun getDeviceKey(): String
}
