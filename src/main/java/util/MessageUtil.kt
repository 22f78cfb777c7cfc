package util

/**
 * Message helpers of the member error classes (com.valralio.member.common): written from their callers.
 */
object MessageUtil {
    /** The message itself, or the error name when the server sent none. */
    @JvmStatic
    fun orDefault(msg: String?, default: String): String = if (msg.isNullOrEmpty()) default else msg
}
