/*
 * Builds an OssGlideModule, handing the context, URL generator and HTTP client factory straight
 * through.
 */
package app.glide

import android.content.Context
import com.valralio.service.glide.OssGlideModule
import http.HttpClientFactory
import web.WebUrlGenerator

object GlideModuleFactory {
    fun create(context: Context, urlGenerator: WebUrlGenerator, client: HttpClientFactory) =
        OssGlideModule(context, urlGenerator, client)
}
