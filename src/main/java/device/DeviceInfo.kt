/*
 * Immutable holder of four device and client strings; equality, hashing and copy come from the
 * data class.
 */
package device

data class DeviceInfo(
    private val getPackageName: String,
    private val osName: String,
    private val clientVersion: String,
    private val oSVersion: String
) {
    fun getClientVersion(): String = clientVersion
    fun getPackageName(): String = getPackageName
    fun getOsVersion(): String = oSVersion
    fun getOsName(): String = osName
}
