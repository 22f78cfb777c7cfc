/*
 * Sends one app's package name with brand, country and device details to the global product-info
 * API and turns the reply into an OpenApiAppInfoOutput. A non-success HTTP status yields null,
 * while any thrown error yields an output with code "-1" and no product, so callers can tell a
 * rejected call from a failed one.
 */
package appinfo2

import app.json.RequestBodies
import appinfo.OpenApiAppInfoOutput
import appinfo.AppInfoRequest
import com.calbenor.core.service.openapi.data.data.GlobalAppInfoEntity
import log.Logger
import okhttp3.RequestBody
import onestore.api.ProductInfoApi
import provider.AppAssistProvider
import provider.DeviceProvider
import appinfo.AppInfoRepository
import retrofit2.Response

/**
 * azure OPEN_API 기반 AppInfoRepository
 */
class AzureAppInfoRepository(
    private val deviceProvider: DeviceProvider,
    private val appAssistProvider: AppAssistProvider,
    private val openApiGlobal: ProductInfoApi
    ) : AppInfoRepository {

    private val logTag = "AzureOpenApiRepositoryImpl"

    override suspend fun requestAppInfo(request: AppInfoRequest): OpenApiAppInfoOutput? {

        return try {
            // The verifyCntryYn flag is sent as "Y" or "N" from the provider, and the single
            // package is wrapped in a one-item list.
            val tempBody = hashMapOf(
                "brandId" to request.brandId,
                "cntryCd" to request.cntryCd,
                "verifyCntryYn" to if (appAssistProvider.verifyCntry) "Y" else "N",
                "packageNmList" to listOf(request.packageNm),
                "osType" to "Android",
                "deviceModelCd" to deviceProvider.deviceModelCd,
                "deviceOsVer" to deviceProvider.deviceOsVer,
                "sdkVersion" to deviceProvider.sdkVersion
            )

            val requestBody: RequestBody = RequestBodies.toRequestBody(tempBody)

            val result: Response<GlobalAppInfoEntity> = openApiGlobal.fetchGlobalAppInfo(requestBody)
            if (result.isSuccessful) {
                // Only the first product is used, and an empty list passes null. A null body
                // throws at the !! and ends in the catch below.
                OpenApiAppInfoOutput.fromGlobalAppInfo(result.code().toString(), result.body()!!.productList.firstOrNull())
            } else {
                Logger.logTagged(logTag, "requestAppInfo fail result => " + result.code())
                null
            }
        } catch (e: Throwable) {
            Logger.log("requestAppInfo(G) failed: " + e.message)
            OpenApiAppInfoOutput.fromGlobalAppInfo("-1", null)
        }

    }

}
