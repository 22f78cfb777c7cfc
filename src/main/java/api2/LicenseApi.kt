/*
 * Retrofit declaration of one suspending POST that sends a prebuilt OkHttp RequestBody to the
 * license verify path, filling version and packageName into the URL and returning the raw Response
 * wrapper.
 */
package api2

import okhttp3.RequestBody

import calbenor.service.data.extern.licensing.dto.VerifyLicenseDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface LicenseApi {
    /**
     * 라이선스 확인 API.
     * - 요청 본문: RequestBody
     */
    @POST("api/license/verify/{version}/{packageName}")
    suspend fun checkLicense(
        @Path("version") version: Int,
        @Path("packageName") packageName: String,
        @Body requestBody: RequestBody,
    ): Response<VerifyLicenseDto.Response>
}
