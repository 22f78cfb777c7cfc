/*
 * Carries a billing result code with the payment page URL and parameters.
 */
package app.iap.billing

data class OSCIapBillingResult(val code: Int, val url: String, val params: String)
