/*
 * A sealed set of billing failures, where fromCode turns a numeric store response code into one
 * variant. The variants Error and BillingUnavailable keep the optional message, and the singleton
 * variants drop it.
 */
package billing

sealed class BillingError {
    data class Error(val code: Int, val message: String?) : BillingError()
    data object OGQItemAlreadyOwned : BillingError()
    data object NeedAuthForLimitedCancel : BillingError()
    data class BillingUnavailable(val message: String?) : BillingError()
    data object InvalidLogin : BillingError()

    companion object {
        // Maps a store response code to a billing error; unknown codes mean billing is unavailable.
        fun fromCode(code: Int, message: String? = null): BillingError = when (code) {
            // Several response codes share one Error code, so callers cannot tell them apart
            // afterwards. For example, 40401 and 40014 both give Error(11, message).
            40200, 2005 -> Error(10, message)
            40100, 40101, 40105, 40106 -> Error(9, message)
            40208 -> OGQItemAlreadyOwned
            40204, 40202, 40218, 40219, 40220, 40221 -> Error(4, message)
            40207 -> Error(7, message)
            40111 -> NeedAuthForLimitedCancel
            40401 -> Error(11, message)
            40014 -> Error(11, message)
            44325 -> InvalidLogin
            40008 -> Error(12, message)
            else -> BillingUnavailable(message)
        }
    }
}
