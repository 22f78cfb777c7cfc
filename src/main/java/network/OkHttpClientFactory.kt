/*
 * Builds OkHttp clients that all derive from one lazily created base client, so they share its
 * connection pool of up to 10 idle connections kept for 2 minutes. Each createClient call copies
 * the base through newBuilder and adds the caller's redirect policy, interceptors and timeouts. A
 * lazily created body-level logging interceptor is reused across clients and added only when
 * logging or debug mode is on. A Stetho network interceptor is added only when Stetho is enabled.
 */
package network

import com.facebook.stetho.okhttp3.StethoInterceptor

import java.util.concurrent.TimeUnit

import log.Logger
import app.config.AppEnvironment

import http.HttpClientFactory

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientFactory : HttpClientFactory {
    private val tag = "OneStoreOkHttpClientImpl"

    private val loggingInterceptor by lazy(LoggingInterceptorProvider)

    private val connectionPool by lazy(ConnectionPoolProvider)

    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectionPool(connectionPool)
            .protocols(arrayListOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            .build()
    }

    override fun createClient(
        followRedirect: Boolean,
        connectTimeout: Long,
        callTimeout: Long,
        readTimeout: Long,
        writeTimeout: Long,
        interceptors: List<Interceptor>
    ): OkHttpClient {
        Logger.log(tag, "create OkHttp client.")
        return okHttpClient.newBuilder().run {
            followRedirects(followRedirect)

            // OkHttp Logger
            if (AppEnvironment.isLoggingEnabled() || AppEnvironment.isDebugMode()) {
                // It is added before the caller's interceptors, so it runs first among the
                // application interceptors.
                addInterceptor(loggingInterceptor)
            }

            interceptors.forEach {
                addInterceptor(it)
            }

            if (AppEnvironment.isStethoEnabled()) {
                addNetworkInterceptor(StethoInterceptor())
            }
            connectTimeout(connectTimeout, TimeUnit.SECONDS)
            // Unlike the other three timeouts, the call timeout is read in minutes, so a value of
            // 2 means two minutes.
            callTimeout(callTimeout, TimeUnit.MINUTES)
            readTimeout(readTimeout, TimeUnit.SECONDS)
            writeTimeout(writeTimeout, TimeUnit.SECONDS)

            build()
        }
    }

    private object LoggingInterceptorProvider : () -> HttpLoggingInterceptor {
        override fun invoke(): HttpLoggingInterceptor {
            return HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    // Every HTTP log line, bodies included, goes to the app's Logger.
                    Logger.logHttp(message)
                }
            }).apply { level = HttpLoggingInterceptor.Level.BODY }
        }
    }

    private object ConnectionPoolProvider : () -> ConnectionPool {
        override fun invoke(): ConnectionPool {
            val maxIdleConnections = 10
            val keepAliveDuration = 2L

            return ConnectionPool(maxIdleConnections, keepAliveDuration, TimeUnit.MINUTES)
        }
    }
}
