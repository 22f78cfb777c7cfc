package api.service

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The server log (slog) API that app.device2.MessageRepository posts its reports to, on the log host of
 * logging.LogConfig (api.retrofit.RetrofitModule builds it with the scalars converter, so bodies are read as text).
 * The tree names no path of this server: "slog/v1/text" and "slog/{apiVersion}/report" under that host are a plain choice.
 */
interface MessageApi {
    /** A plain text report (MessageRequest as JSON). */
    @POST("slog/v1/text")
    suspend fun postJson(@Body body: RequestBody): Response<String>

    /** A device report (MessageEnvelope as JSON) with the given headers, for the app version [apiVersion]. */
    @POST("slog/{apiVersion}/report")
    suspend fun postWithHeaders(
        @HeaderMap headers: Map<String, String>,
        @Path("apiVersion") apiVersion: String,
        @Body body: RequestBody
    ): Response<String>
}
