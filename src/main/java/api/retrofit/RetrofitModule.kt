/*
 * Builds the Retrofit-backed MessageApi and wires it, together with a Context, into the local and
 * remote data sources; the base URL and whether HTTP logging is on both come from LogConfig.
 */
package api.retrofit

import android.content.Context
import api.service.MessageApi
import domain.DeviceInfoProvider
import domain.MessageSender
import app.device2.DeviceInfo
import app.device2.MessageRepository
import app.network.HttpClients
import logging.LogConfig
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Data 계층의 의존성을 관리하고 구현
 */
class RetrofitModule {

    /**
     * Delegates to createService, so every call builds a new Retrofit instance and HTTP client.
     */
    fun getService(): MessageApi = createService()

    // Local Data Source
    fun createLocalDataSource(context: Context): DeviceInfoProvider {
        return DeviceInfo(context)
    }

    // Remote Data Source
    fun createRemoteDataSource(service: MessageApi): MessageSender {
        return MessageRepository(service)
    }

    fun createService(): MessageApi {
        return Retrofit.Builder()
            .apply {
                LogConfig.run {
                    // Both getLogUrl and isEnabled resolve on LogConfig through the run receiver,
                    // not on the builder.
                    baseUrl(getLogUrl())
                    client(HttpClients.newClient(loggingEnabled = isEnabled()))
                }
                // The scalars converter carries request and response bodies as plain strings and
                // primitives.
                addConverterFactory(ScalarsConverterFactory.create())
            }.build().create(MessageApi::class.java)
    }
}
