/*
 * Represents the possible outcomes of classifying a URL as a closed set of parcelable variants, so
 * callers can branch exhaustively on the subtype. Each variant carries the URL, and the store
 * variant also builds its own deep-link intent from getUri.
 */
package com.valralio.service.data.response.payment

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * url is nullable here only so ErrorResult can omit it; every other variant overrides it as
 * non-null String.
 */
sealed class UrlParsedResult(open val url: String?) : Parcelable {

    @Parcelize
    data class RunnableResult(override val url: String, val packageName: String, val isInstalled: Boolean) :
        UrlParsedResult(url)

    @Parcelize
    data class OneStoreResult(
        override val url: String,
        val productId: String,
        val storePackageName: String,
        val title: String = ""
    ) : UrlParsedResult(url) {
        // Opens the product page in the store app, restricted to the given store package
        fun getIntent(): Intent {
            return Intent(Intent.ACTION_VIEW, Uri.parse(getUri())).apply {
                setPackage(storePackageName)
            }
        }

        fun getUri(): String {
            // productId is placed in the path as given, with no encoding, and the query parameters
            // are the same for every product.
            return "onestore://common/product/$productId?view_type=popup&action_type=finish_after_installed"
        }
    }

    @Parcelize
    data class CustomSchemeResult(override val url: String) : UrlParsedResult(url)

    @Parcelize
    data class GeneralResult(override val url: String) : UrlParsedResult(url)

    @Parcelize
    data class ErrorResult(override val url: String? = null, val throwable: Throwable? = null) :
        UrlParsedResult(url)
}
