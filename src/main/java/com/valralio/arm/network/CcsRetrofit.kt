/*
 * Builds Retrofit services on the Ccs base URL. The init block configures the given HttpClient
 * with timeouts, a Gson converter and ArmResponseInterceptor, and createService builds a new
 * Retrofit from that client on each call.
 */
package com.valralio.arm.network

import urlmanager.UrlManager
import app.endpoints.UrlConfig
import http.HttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CcsRetrofit (private val urlManager: UrlManager, private val client: HttpClient) {
    private fun getRetrofit(): Retrofit {
        // The cast throws unless the current config is IdcKoreaUrl. A missing trailing slash is
        // added, so a base ending in /api becomes /api/.
        val baseUrl = (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).getCcsUrl()
        val url = baseUrl.takeIf { it.endsWith("/") } ?: "$baseUrl/"

        return client.buildRetrofit(url)
    }

    fun <T> createService(service: Class<T>): T = getRetrofit().create(service)

    init {
        client.setEnabled(true)
        client.setTimeouts(10L, 2L, 10L, 10L)
        val gsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create()
        client.addConverterFactory(gsonConverterFactory)
        client.addInterceptor(ArmResponseInterceptor())
    }
}
