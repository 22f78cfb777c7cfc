/*
 * Creates Retrofit services against the sandbox API base URL, which is read from the URL manager
 * on every call. Any URL config other than IdcKoreaUrl makes the cast throw.
 */
package network.service

import app.endpoints.UrlConfig
import urlmanager.UrlManager

class SandboxExternRetrofit(
    private val urlManager: UrlManager,
    private val generator: RetrofitServiceGenerator
) {
    fun <T> createService(service: Class<T>): T =
        generator.createService(
            (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).getSandboxApiUrl(),
            service
        )
}
