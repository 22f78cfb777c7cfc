package app.glide

import android.content.Context
import com.valralio.service.glide.OssGlideModule
import ef.UrlGenerator
import o8.HttpClient

/**
 * Builds the Glide module from the given context, URL generator and HTTP client.
 */
object GlideModuleFactory {
    fun create(context: Context, urlGenerator: UrlGenerator, client: HttpClient) =
        OssGlideModule(context, urlGenerator, client)
}
