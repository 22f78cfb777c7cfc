package a8

import com.valralio.common.exception.OssNetworkException
import com.valralio.service.data.dto.openapi.AppVersionDto
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The open API client of the older data managers (OpenApiManager): one blocking Retrofit call on
 * the open API host (the IDC host TwUrlManagerImpl names) for an app's version in the store.
 * Transport failures throw OssNetworkException.IOException, a non-2xx answer
 * OssNetworkException.NetworkError.
 */
object OpenApiRetrofitManager {

    @JvmStatic
    var baseUrl: String = "https://openapi.market.example/"

    private interface OpenApi {
        @GET("api/devcenter/getAppVersion/v2")
        fun getAppVersion(
            @Query("pkgNm") pkgNm: String,
            @Query("deviceModelCd") deviceModelCd: String,
            @Query("osVer") osVer: String,
        ): Call<AppVersionDto.Response>
    }

    private val api: OpenApi
        get() = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(OpenApi::class.java)

    @JvmStatic
    fun getAppVersion(packageName: String, modelName: String, osVersion: String): AppVersionDto.Response {
        val response = try {
            api.getAppVersion(packageName, modelName, osVersion).execute()
        } catch (e: java.io.IOException) {
            throw OssNetworkException.IOException(e)
        }
        return response.body()?.takeIf { response.isSuccessful }
            ?: throw OssNetworkException.NetworkError(response.code(), response.errorBody()?.string())
    }
}
