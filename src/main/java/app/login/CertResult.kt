/*
 * Models the three outcomes of a certificate step (success, failure or cancel), each tagged with
 * the login type it ran under.
 */
package app.login

sealed class CertResult {
    data class Success(
        val loginType: LoginType,
    ) : CertResult()

    data class Fail(
        val isRetryUnconditionally: Boolean,
        val msg: String?,
        val authMethod: String,
        val webToken: String,
        val loginType: LoginType,
    ) : CertResult()

    data class Cancel(
        val loginType: LoginType,
    ) : CertResult()
}
