package usecase

import com.valralio.ccs.host.HostManager
import http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports a device-scan (FDS) failure to the log server: POST /fds/v1/report {reason, path, loginToken, productId}
 * on the IAP log host, the report V3MsdkDetector.postFdsSlogFailResult sends. MsdkDetector passes its client's
 * userKey / appVersion / deviceId, which ClientInfoProvider answers with the path, login token and product id.
 * True when the server answered 2xx.
 */
class SendFdsMessageUseCase(private val httpClient: HttpClient) {

    suspend fun send(reason: String, userKey: String, appVersion: String, deviceId: String): Boolean =
        withContext(Dispatchers.IO) {
            val api = httpClient.createRetrofit(HostManager.iapLog).create(FdsReportApi::class.java)
            api.postFdsReport(FdsReport(reason, userKey, appVersion, deviceId)).code() in 200..299
        }

    private data class FdsReport(
        val reason: String,
        val path: String,
        val loginToken: String,
        val productId: String
    )

    private interface FdsReportApi {
        @POST("/fds/v1/report")
        suspend fun postFdsReport(@Body report: FdsReport): Response<Unit>
    }
}
