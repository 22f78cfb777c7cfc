/*
 * Defines a closed set of device profiles, each fixing support and verification flags, a vendor
 * label, a package id and a model code. Only packageId can be read from outside. NoneProfile is
 * the single shared instance and the only one marked unsupported. UnknownProfile has the same
 * empty labels but is supported and verified.
 */
package device.profile

sealed class DeviceProfile protected constructor(
    private val supported: Boolean,
    private val verified: Boolean,
    private val vendor: String,
    val packageId: String,
    private val modelCode: String
) {

    class BluestacksProfile : DeviceProfile(supported = true, verified = true, vendor = "BLUESTACKS", packageId = "BLUESTACKS/01", modelCode = "MK003807")
    class BluestackProfile : DeviceProfile(supported = true, verified = false, vendor = "BLUESTACK", packageId = "BLUESTACK/00", modelCode = "MK003805")
    object NoneProfile : DeviceProfile(supported = false, verified = false, vendor = "", packageId = "", modelCode = "unknown")
    class UnknownProfile : DeviceProfile(supported = true, verified = true, vendor = "", packageId = "", modelCode = "unknown")

    class NoxProfile : DeviceProfile(supported = true, verified = true, vendor = "NOX", packageId = "NOX/01", modelCode = "MK003801")
    /**
     * The package id comes from the caller's description instead of a fixed value.
     */
    class EtcProfile(description: String) : DeviceProfile(supported = true, verified = true, vendor = "ETC", packageId = description, modelCode = "MK003803")
    class MomoProfile : DeviceProfile(supported = true, verified = true, vendor = "MOMO", packageId = "MOMO/00", modelCode = "unknown")
    class PeakProfile : DeviceProfile(supported = true, verified = true, vendor = "PEAK", packageId = "PEAK/00", modelCode = "unknown")
    class OnestoreXProfile : DeviceProfile(supported = true, verified = true, vendor = "ONEstoreX", packageId = "ONEstoreX/00", modelCode = "unknown")
}
