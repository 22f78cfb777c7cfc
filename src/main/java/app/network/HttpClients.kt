package app.network

import log.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/** Makes the OkHttp client of the server-log API (api.retrofit.RetrofitModule). */
object HttpClients {
    /** A plain client; with [loggingEnabled] it logs each request and answer through log.Logger. */
    fun newClient(loggingEnabled: Boolean): OkHttpClient =
        OkHttpClient.Builder().apply {
            if (loggingEnabled) {
                addInterceptor(HttpLoggingInterceptor { Logger.logHttp(it) }.apply { level = HttpLoggingInterceptor.Level.BODY })
            }
        }.build()
}
