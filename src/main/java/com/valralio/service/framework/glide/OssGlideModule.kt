/*
 * Configures Glide for the app and loads images into views from either a drawable resource or a
 * thumbnail URL. encodeUrl rewrites relative image paths into a URL on the thumbnail server that
 * embeds the requested width and height, while full web URLs pass through unchanged. Network
 * fetches go through an OkHttp client with 15-second read and connect timeouts. Load failures,
 * such as starting a load for a destroyed activity, are logged rather than thrown.
 */
package com.valralio.service.framework.glide

import android.annotation.SuppressLint
import android.content.Context
import android.util.Patterns
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.valralio.service.core.datamapper.image.ImageData
import com.valralio.service.di.DependenciesOSS
import log.Logger
import network.HttpClientProvider
import y1.f_2
import java.io.InputStream
import java.util.concurrent.TimeUnit

@GlideModule
class OssGlideModule : AppGlideModule() {

    companion object {
        /**
         * Clears any pending request on the given view first, then loads through a fresh module
         * instance using the configured thumbnail server URL.
         */
        fun load(context: Context, view: View, imageData: ImageData) {
            Glide.with(context).clear(view)
            OssGlideModule().loadData(imageData)
        }
    }

    /**
     * Stops Glide from also looking for modules declared in the manifest, so only this annotated
     * module applies.
     */
    override fun isManifestParsingEnabled() = false

    private fun encodeUrl(serverUrl: String, sourceUrl: String?, width: Int, height: Int): String? {
        var url: String? = sourceUrl
        if (url.isNullOrEmpty()) {
            return url
        }

        val matches = Patterns.WEB_URL.matcher(url).matches()
        url?.let {
            if (matches) {
                return it
            }
        }

        val sb = StringBuilder()
        sb.append("$serverUrl/")
        sb.append(if (width < 0) 0 else width)
            .appendSeparator()
            .append(if (height < 0) 0 else height)
            .appendSeparator()

        if (sourceUrl?.endsWith(".png") == true) {
            sb.append("A")
        }

        sb.append(20)
            .appendSeparator().append(95)
            .apply { if (sourceUrl?.startsWith('/') != true) append('/') }
            .append(sourceUrl)
        url = sb.toString()
        return url
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(context).b(2f).build()
        // The size argument evaluates to 262,144,000 (250 × 1024 × 1024).
        builder.setDiskCache(f_2(context, "cache", (250 * 1024 * 1024).toLong()))
        builder.setMemoryCache(LruResourceCache(calculator.d().toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Builds from the shared default client so its other settings carry over, and overrides
        // only the read and connect timeouts.
        val okHttpClient = HttpClientProvider.defaultClient().newBuilder().readTimeout(15L, TimeUnit.SECONDS).connectTimeout(15L, TimeUnit.SECONDS).build()
        val factory: OkHttpUrlLoader.Factory = OkHttpUrlLoader.Factory(okHttpClient)
        glide.registry.r(GlideUrl::class.java, InputStream::class.java, factory)
    }

    fun loadData(imageData: ImageData) {
        loadData(DependenciesOSS.serviceManager.serverConfig().thumbnailUrl(), imageData)
    }

    @SuppressLint("CheckResult")
    fun loadData(thumbnailUrl: String, imageData: ImageData) {

        try {
            val options = RequestOptions().apply {
                placeholder(imageData.placeholder)
                error(imageData.errorImageResId)
                priority(Priority.IMMEDIATE)

                if (imageData.radius > 0) {
                    transform(RoundedCorners(imageData.radius))
                }
            }

            imageData.apply {
                // A positive resource id takes precedence over the URL; the URL is used only when
                // resId is zero or negative.
                val loader = if (resId > 0) {
                    GlideApp.with(imageView.context).load(resId)
                } else {
                    val encodedUrl = encodeUrl(thumbnailUrl, url, width, height)
                    GlideApp.with(imageView.context).load(encodedUrl)
                }

                loader.transition(withCrossFade(400))
                        .apply(options)
                        .into(imageView)
            }

        } catch (t: Exception) {
            // Exceptions thrown while setting up the load, such as for a destroyed activity, stop
            // here with only a warning logged.
            Logger.warn("OssGlideModule", "You cannot start a load for a destroyed activity : $t")
        }
    }

    /**
     * Appends the underscore that separates the size and option fields in encoded URLs.
     */
    private fun StringBuilder.appendSeparator() = this.append('_')

}
