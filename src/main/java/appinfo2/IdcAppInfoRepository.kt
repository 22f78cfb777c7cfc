/*
 * Asks the Korea app-version API about one package, passing its name and the device model, OS
 * version and SDK version as call arguments, and maps the reply into an OpenApiAppInfoOutput.
 */
package appinfo2

import appinfo.OpenApiAppInfoOutput
import appinfo.AppInfoRequest
import com.calbenor.core.service.openapi.data.data.KoreaAppVersionEntity
import log.Logger
import onestore.api.AppVersionApi
import provider.DeviceProvider
import appinfo.AppInfoRepository
import retrofit2.Response

/**
 * IDC OPEN_API 기반 AppInfoRepository
 */
class IdcAppInfoRepository(
    private val deviceProvider: DeviceProvider,
    private val openApiKorea: AppVersionApi
    ) : AppInfoRepository {

    private val logTag = "IdcOpenApiRepositoryImpl"

    override suspend fun requestAppInfo(request: AppInfoRequest): OpenApiAppInfoOutput? {

        return try {
            val result: Response<KoreaAppVersionEntity> = openApiKorea.fetchAppVersion(
                request.packageNm,
                deviceProvider.deviceModelCd,
                deviceProvider.deviceOsVer,
                deviceProvider.sdkVersion
            )
            if (result.isSuccessful) {
                // The requested package name is passed along with the body. A null body throws at
                // the !! and is caught below.
                OpenApiAppInfoOutput.fromKoreaAppVersion(result.body()!!, request.packageNm)
            } else {
                Logger.logTagged(logTag, "requestAppInfo fail result => " + result.code())
                null
            }
        } catch (e: Throwable) {
            Logger.log("requestAppInfo(K) failed: " + e.message)
            // Thrown errors give the same "-1" output with no product as the global repository.
            OpenApiAppInfoOutput.fromGlobalAppInfo("-1", null)
        }

    }

}
