/*
 * Calls the license API through a Retrofit service from the given factory and returns its parsed
 * response, raising LicensingException for a failed HTTP status or an empty body.
 */
package app.licensing

import com.google.gson.Gson
import com.valralio.service.core.exceptions.licensing.LicensingException
import api2.LicenseApi
import billing.BuildFlags
import crossplatform.CrossPlatformProvider
import okhttp3.RequestBody
import calbenor.service.data.extern.licensing.LicensingDataSource
import calbenor.service.data.extern.licensing.dto.VerifyLicenseDto

class LicenseChecker(
    licensingRetrofit: ServiceFactory,
    private val crossPlatformProvider: CrossPlatformProvider
) : LicensingDataSource {

    /**
     * The cast is needed because createService returns Any.
     */
    private val licensingApi = licensingRetrofit.createService(LicenseApi::class.java) as LicenseApi

    override suspend fun checkLicense(type: Int, pkgName: String, body: RequestBody): VerifyLicenseDto.Response {
        val response = licensingApi.checkLicense(type, pkgName, body)
        val result = response.body()

        // Status is checked before the null body, so a failed call reports code 6 with the error
        // body text serialized as JSON.
        if (!response.isSuccessful) {
            throw LicensingException(6, Gson().toJson(response.errorBody()?.string()))
        }

        if (result == null) {
            throw LicensingException(9)
        }

        // 테스트 플래그가 켜져 있고 응답 코드가 10 이면 패키지명을 전달함
        if (BuildFlags.isEnabled &&
            result.responseCode == 10) {
            crossPlatformProvider.handleLicensedPackage(pkgName)
        }

        return result
    }
}
