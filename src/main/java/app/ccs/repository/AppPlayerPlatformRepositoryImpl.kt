/*
 * Fetches a package's app player platform info from CCS and reports a platform key back, turning
 * each response's error code into a success or failure result. getPlatformInfo checks the code
 * itself and accepts 1 as well as 0. reportPlatform goes through toOneStoreResult, which accepts
 * only 0 and discards the response body through ignoreResponse.
 */
package app.ccs.repository

import app.api.CcsDataSource
import app.device.info.AppPlayerInfo
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import repository.MdnRepository
import calbenor.service.data.ccs.dto.CcsBaseDto
import calbenor.service.data.ccs.dto.CcsAppPlayerPlatformDto

class AppPlayerPlatformRepositoryImpl(
    private val ccsDataSources: CcsDataSource,
) : MdnRepository {

    /**
     * 데이터는 불필요함으로 응답결과 정상 파싱만 확인
     */
    private fun CcsBaseDto.Response.ignoreResponse() {}

    /**
     * Only a code that parses to 0 yields Success. Other numbers yield Failure with the response's
     * code and message, and a non-numeric code is caught and passed to handleThrowable.
     */
    private fun <R : CcsBaseDto.Response, T : Any> R.toOneStoreResult(
        transform: R.() -> T?,
    ): OneStoreResult<T?> {
        return runCatching {
            when (this.errorInfo.code.toInt()) {
                0 -> OneStoreResult.Success(transform()) //success
                else -> OneStoreResult.Failure(
                    this.errorInfo.code,
                    this.errorInfo.message,
                )
            }
        }.getOrElse { e -> OneStoreResult.handleThrowable(e) }
    }

    override suspend fun getPlatformInfo(
        callerInfo: CallerInfo,
        packageName: String,
    ): OneStoreResult<AppPlayerInfo?> {
        val card = ccsDataSources.requestAppPlayer(
            headers = HeaderConfigDataMapper.create(callerInfo),
            packageName = packageName,
        ) as CcsAppPlayerPlatformDto.Response

        return runCatching {
            // With code 1 the card's fields are copied into AppPlayerInfo as the response holds
            // them, without checking whether any data is present.
            when (card.errorInfo.code.toInt()) {
                0, //success
                1, //success without data
                -> OneStoreResult.Success(
                    AppPlayerInfo(
                        platformKey = card.platformKey,
                        affiliateInfo = card.affiliateInfo,
                        detactingRule = card.detectingRule,
                    ),
                )
                else -> OneStoreResult.Failure(
                    card.errorInfo.code,
                    card.errorInfo.message,
                )
            }
        }.getOrElse { e -> OneStoreResult.handleThrowable(e) }
    }

    override suspend fun reportPlatform(
        callerInfo: CallerInfo,
        platformKey: String,
    ): OneStoreResult<Unit?> {
        // The platform key is passed as cancelLimit's userType, and a successful result carries
        // only the Unit from ignoreResponse.
        return ccsDataSources.cancelLimit(
            headers = HeaderConfigDataMapper.create(callerInfo),
            userType = platformKey,
        ).toOneStoreResult { ignoreResponse() }
    }
}
