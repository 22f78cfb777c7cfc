package billing

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Content types of the request bodies the data sources send.
 */
object MediaTypes {
    const val textType = "text/plain; charset=utf-8"
    const val jsonType = "application/json; charset=utf-8"

    fun json(): MediaType = jsonType.toMediaType()
}
