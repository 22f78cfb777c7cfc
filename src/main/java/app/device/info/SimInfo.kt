/*
 * Carries index, mdn and mdnHash; isInvalid flags an unset index or an empty hash.
 */
package app.device.info

data class SimInfo(
    val index: Int = -1,
    val mdn: String = "",
    val mdnHash: String = "",
) {

    fun isInvalid(): Boolean {
        return index == -1 || mdnHash.isEmpty()
    }
}
