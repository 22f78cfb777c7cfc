package com.valralio.service.common.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody as okHttpRequestBody
import java.net.URLEncoder

/** The message, or [default] when there is none (null or blank). */
fun String?.messageOrDefault(default: String): String = if (this.isNullOrBlank()) default else this

/** The message marked with the name of the error it belongs to. */
fun String?.withTag(tag: String): String = "[$tag] ${this.orEmpty()}"

/** The text, or [default] when it is null or empty. */
fun String?.orDefault(default: String): String = if (this.isNullOrEmpty()) default else this

fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

/** Never null: an absent value becomes the empty string. */
fun String?.toSafeString(): String = this ?: ""

/** The server's "Y" flag. */
fun String?.isYes(): Boolean = "Y".equals(this, ignoreCase = true)

/** The server's "N" flag. */
fun String?.isNo(): Boolean = "N".equals(this, ignoreCase = true)

@JvmName("isYesOf")
fun isYes(value: String?): Boolean = value.isYes()

/** A server "Y"/"N" flag as the "true"/"false" text other apps read. */
fun String?.toFlagString(): String = this.isYes().toString()

/** true as "Y", false (or none) as "N", the form the server takes. */
fun Boolean?.toYesNo(): String = if (this == true) "Y" else "N"

/** [value] when this is true, else null. */
fun <T> Boolean.ifTrue(value: T): T? = if (this) value else null

/** Text with HTML marks (bold, line breaks) as styled text. */
fun String.toSpanned(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }

fun String.toRequestBody(contentType: MediaType?): RequestBody = this.okHttpRequestBody(contentType)

/** Form parameters as a query string: key=value pairs, URL-encoded, joined by '&', in the map's order. */
object QueryStringUtil {
    @JvmStatic
    fun toQueryString(params: Map<String, String?>): String =
        params.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value ?: "", "UTF-8")
        }
}
