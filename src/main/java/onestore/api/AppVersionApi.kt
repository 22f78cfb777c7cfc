/*
 * Retrofit suspend GET sending package, device model, OS and SDK version as query strings; returns
 * the raw Response, so callers must check the status.
 */
package onestore.api

import com.calbenor.core.service.openapi.data.data.KoreaAppVersionEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppVersionApi {
    @GET("api/devcenter/getAppVersion/v2")
    suspend fun fetchAppVersion(
        @Query("pkgNm") pkgNm: String,
        @Query("deviceModelCd") deviceModelCd: String,
        @Query("osVer") osVer: String,
        @Query("sdkVersion") sdkVersion: String,
    ): Response<KoreaAppVersionEntity>
}
