/*
 * Configures Glide to fetch network images through an OkHttp client with 15-second timeouts, and
 * loads images into views from ImageData. A load starts at loadInto, which clears any earlier
 * request on the view. Then load supplies the thumbnail base address from WebUrlGenerator, and
 * loadThumbnail builds the request options and picks the source: a resource id or a rewritten
 * thumbnail URL. Relative image paths become thumbnail URLs that carry the target size, while full
 * web URLs pass through unchanged.
 */
package com.valralio.service.glide

import android.content.Context
import android.util.Patterns
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.valralio.service.common.extensions.ifTrue
import com.valralio.service.core.datamapper.image.ImageData
import java.io.InputStream
import java.util.concurrent.TimeUnit
import log.Logger
import http.HttpClientFactory
import web.WebUrlGenerator

class OssGlideModule(
    private val context: Context,
    private val webUrlGenerator: WebUrlGenerator,
    private val client: HttpClientFactory,
) : AppGlideModule() {

    private companion object {
        private const val TAG = "OssGlideModule"
        private const val DEFAULT_TIMEOUT_SEC: Long = 15
        private const val IMG_QUALITY: Int = 20
    }

    private fun StringBuilder.appendUnderscore() = append('_')

    /**
     * Rewrites a relative image path into a thumbnail address made of the base, width, height, an
     * 'A' marker for .png paths, the two fixed numbers, then the path; for example base "T", url
     * "img/a.png", 100 by -5 gives "T/100_0_A20_95/img/a.png".
     */
    private fun buildThumbnailUrl(thumbnailUrl: String, url: String?, widthPixel: Int, heightPixel: Int): String? {
        // Null, empty and full web URLs are returned as they are, so only relative paths get
        // rewritten.
        if (url.isNullOrEmpty() || Patterns.WEB_URL.matcher(url).matches()) {
            return url
        }

        return buildString {
            append("$thumbnailUrl/")
            // Negative sizes are replaced by 0
            append((widthPixel < 0).ifTrue(0) ?: widthPixel).appendUnderscore()
            append((heightPixel < 0).ifTrue(0) ?: heightPixel).appendUnderscore()

            if (url.endsWith(".png")) {
                append('A')
            }

            append(IMG_QUALITY).appendUnderscore()
            append(95)

            // Avoids a double slash when the path already begins with one.
            if (!url.startsWith('/')) {
                append('/')
            }

            append(url)
        }
    }

    /**
     * Swaps Glide's default network loader for one built on this client, so GlideUrl fetches use
     * the read and connect timeouts set here.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val mClient = client.createClient(true, DEFAULT_TIMEOUT_SEC, 2L, DEFAULT_TIMEOUT_SEC, DEFAULT_TIMEOUT_SEC, emptyList()).newBuilder()
            .readTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_SEC, TimeUnit.SECONDS)
            .build()

        val okHttpUrlLoader = OkHttpUrlLoader.Factory(mClient)
        glide.registry.replace(GlideUrl::class.java, InputStream::class.java, okHttpUrlLoader)
    }

    fun loadInto(view: View, imageData: ImageData) {
        // Clearing first cancels any request still bound to the view, so an older image cannot
        // land after the new one.
        Glide.with(context).clear(view)
        load(imageData)
    }

    fun load(imageData: ImageData) {
        loadThumbnail(webUrlGenerator.getThumbnailUrl(), imageData)
    }

    fun loadThumbnail(thumbnailUrl: String, imageData: ImageData) {
        try {
            val requestOptions = RequestOptions().run {
                placeholder(imageData.placeholder)
                error(imageData.errorImageResId)
                priority(Priority.IMMEDIATE)

                // Corners are rounded only for a positive radius; zero or negative leaves the
                // image square.
                if (imageData.radius > 0) {
                    transform(RoundedCorners(imageData.radius))
                }

                this
            }

            // A positive resId wins over the URL; otherwise the rewritten URL, or null, is loaded.
            with(if (imageData.resId > 0) {
                Glide.with(imageData.imageView.context).load(imageData.resId)
            } else {
                Glide.with(imageData.imageView.context)
                    .load(buildThumbnailUrl(thumbnailUrl, imageData.url, imageData.width, imageData.height))
            }) {
                // Cross-fades over 400 ms; the options built above add the placeholder, error
                // image, priority and corners.
                transition(DrawableTransitionOptions.withCrossFade(400))
                    .apply(requestOptions)
                    .into(imageData.imageView)
            }
        } catch (e: Exception) {
            // Any failure while building or starting the request, such as Glide refusing the
            // context of a destroyed activity, is only logged and never rethrown.
            Logger.warn(TAG, "You cannot start a load for a destroyed activity : $e")
        }
    }
}
