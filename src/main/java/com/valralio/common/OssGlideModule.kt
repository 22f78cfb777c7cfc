/*
 * Configures Glide with a 250 MiB disk cache named "cache" and loads images into ImageViews.
 * loadData builds request options from an ImageData's placeholder, error image and radius. It then
 * loads either the resource id or a URL. A relative URL first passes through encodeUrl, which
 * rewrites it into a thumbnail server path built from the current AppConfig and the requested
 * size.
 */
package com.valralio.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.Patterns
import android.widget.ImageView
import com.bumptech.glide.d_2
import com.bumptech.glide.request.i_2
import h2.f_2
import h2.h_2
import h2.j_2
import m2.z_2
import log.Logger
import r7.AppConfig
import t2.a_2
import v6.then

class OssGlideModule : a_2() {

    override fun applyOptions(context: Context, builder: d_2) {
        // Use InternalCacheDiskCacheFactory to storage name CacheFileName in Application cacheDir
        val calculator = j_2.a_2(context).b(2f).a()
        // 250 * 1024 * 1024 = 262,144,000 bytes.
        val DISK_CACHE_BYTES = 250 * 1024 * 1024L
        builder.b(f_2(context, "cache", DISK_CACHE_BYTES))
        builder.c(h_2(calculator.d()))
    }

    private fun StringBuilder.appendSeparator() = append('_')

    /* 썸네일 서버 URL 형식으로 재가공한다. */
    private fun encodeUrl(url: String?, widthPixel: Int, heightPixel: Int): String? {
        if (url == null || url.isEmpty()) return url
        if (Patterns.WEB_URL.matcher(url).matches()) return url // 웹 URL 은 편집하지 않는다.

        // Example, with both sizes appended as given: width 100, height 80 and url "img/a.png"
        // give thumbnailUrl + "/100_80_A20_95/img/a.png". A path already starting with '/' gets no
        // extra slash, and a non-png path has no 'A'.
        return buildString {
            append("${AppConfig.getCurrent().thumbnailUrl}/")
            // A negative size goes to then(0); if that yields null, the size itself is appended.
            append((widthPixel < 0).then(0) ?: widthPixel)
            appendSeparator()
            append((heightPixel < 0).then(0) ?: heightPixel)
            appendSeparator()

            if (url.endsWith(".png")) {
                append('A')
            }
            append(20)
            appendSeparator()
            append(95)

            if (url.startsWith('/').not()) {
                append('/')
            }
            append(url)
        }
    }

    /**
     * Zero resId or radius means unset: the URL is used and no corner transform is added. Zero
     * sizes go to encodeUrl as they are.
     */
    data class ImageData(
        val imageView: ImageView,
        val url: String? = null,
        val resId: Int = 0,
        val placeholder: Int = 0,
        val errorImageResId: Int = 0,
        val radius: Int = 0,
        val width: Int = 0,
        val height: Int = 0,
    )


    /**
     * The return values of the options calls are discarded, which this suppression keeps lint from
     * flagging.
     */
    @SuppressLint("CheckResult")
    fun loadData(imageData: ImageData) {
        try {
            i_2().let { options ->
                options.placeholder(imageData.placeholder)
                options.error(imageData.errorImageResId)
                options.priority(com.bumptech.glide.h_2.IMMEDIATE)

                imageData.radius.takeIf { it > 0 }?.let {
                    options.transform(z_2(it))
                }

                when {
                    // A positive resId wins over the URL.
                    imageData.resId > 0 -> {
                        GlideApp.with(imageData.imageView.context)
                            .load(imageData.resId)
                    }
                    else -> {
                        val encodedUrl = encodeUrl(
                            url = imageData.url,
                            widthPixel = imageData.width,
                            heightPixel = imageData.height
                        )

                        GlideApp.with(imageData.imageView.context)
                            .load(encodedUrl)
                    }
                }
                    .transition(o2.d_2.h(400))
                    .apply(options)
                    .into(imageData.imageView)
            }
        } catch (e: Exception) {
            Logger.error("OssGlideModule", "You cannot start a load for a destroyed activity : $e")
        }
    }

    /**
     * Returning false stops Glide from looking for modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
