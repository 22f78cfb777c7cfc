/*
 * Decodes an embedded Base64 UTF-8 string once, on first access, and caches it.
 */
package tw

import android.util.Base64

object StoreNameHolder {
    val storeName: String by lazy {
        val base64Str = "ZW5qb3kuc3RvcmU="
        String(Base64.decode(base64Str, Base64.DEFAULT), Charsets.UTF_8)
    }
}
