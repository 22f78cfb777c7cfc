/*
 * Wraps a shared HttpClient so that callers can create Retrofit service proxies for any base URL
 * they pass.
 */
package network.service

import network.retrofit.HttpClient
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitServiceGenerator(private val client: HttpClient) {


    /**
     * Sets up the client once, at construction, so every service created later gets no retries,
     * Gson conversion and the same timeouts.
     */
    init {
        client.setRetryOnConnectionFailure(false)
        client.addConverterFactory(GsonConverterFactory.create())
        client.setTimeouts(10, 2, 10, 10)
    }


    fun <T> createService(baseUrl: String, service: Class<T>): T {
        val retrofit = client.createRetrofit(baseUrl)
        return retrofit.create(service)
    }

}
