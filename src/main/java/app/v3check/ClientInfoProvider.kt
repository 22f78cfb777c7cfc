package app.v3check

/**
 * What a scan reports about its caller when it fails: the entry path ("inhouse", ...), the user's login token and the
 * product id (V3MsdkDetectViewModel.initialize). MsdkDetector.sendSlog hands them to the FDS report in the order the
 * older detector (com.valralio.telsarix.V3MsdkDetector) posts them: path, login token, product id.
 */
class ClientInfoProvider(private val path: String, private val loginToken: String, private val productId: String) {
    fun userKey(): String = path

    fun appVersion(): String = loginToken

    fun deviceId(): String = productId
}
