package util

/**
 * String helpers of the token-login error classes (com.valralio.member.common.TokenLoginError): written from their callers.
 */
object StringUtils {
    /** The message tagged with the error name, e.g. "[ExpiredLoginToken] token expired". */
    @JvmStatic
    fun appendTag(msg: String?, tag: String): String = if (msg.isNullOrEmpty()) "[$tag]" else "[$tag] $msg"
}
