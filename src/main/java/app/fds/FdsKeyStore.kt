/*
 * Holds the two key strings; two empty strings mean no key arrived.
 */
package app.fds

data class FdsKeyStore(
    val ukey: String,
    val wdata: String,
)
