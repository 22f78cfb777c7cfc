package y7

import com.google.gson.Gson
import com.valralio.ccs.host.HostManager
import com.valralio.common.exception.OssNetworkException
import com.valralio.service.data.dto.ccs.CcsBaseDto
import com.valralio.service.data.dto.ccs.CcsTelcoDto
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The synchronous CCS client of the older member layer (com.valralio.member.data.network): each
 * call is one blocking request to HostManager's CCS host with the headers r7.a_2 made, its JSON
 * answer read into the response DTO (the response headers kept on it). Transport failures throw
 * OssNetworkException.IOException, a non-2xx answer OssNetworkException.NetworkError.
 */
object a_2 {

    private val client by lazy { OkHttpClient() }

    /** GET entity/user/find/telco/v2: the caller's telco, device type and user type. */
    @JvmStatic
    fun j(headers: Map<String, String>): CcsTelcoDto.Response =
        get("entity/user/find/telco/v2", headers, CcsTelcoDto.Response::class.java)

    private fun <T : CcsBaseDto.Response> get(path: String, headers: Map<String, String>, type: Class<T>): T {
        val url = HostManager.baseUrl.trimEnd('/') + "/" + path
        val request = Request.Builder().url(url).headers(headers.toHeaders()).get().build()
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) {
                    throw OssNetworkException.NetworkError(response.code, body)
                }
                return Gson().fromJson(body, type).apply {
                    requestedUrl = url
                    this.headers = response.headers
                }
            }
        } catch (e: java.io.IOException) {
            throw OssNetworkException.IOException(e)
        }
    }
}
