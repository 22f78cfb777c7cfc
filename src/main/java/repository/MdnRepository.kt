package repository

import app.device.info.AppPlayerInfo
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult

/**
 * The member server's app-player platform calls: the platform info of a package, and the
 * cancelling of the MDN login limit for a platform key. app.ccs.repository.AppPlayerPlatformRepositoryImpl fills it.
 */
interface MdnRepository {
    suspend fun getPlatformInfo(callerInfo: CallerInfo, packageName: String): OneStoreResult<AppPlayerInfo?>

    suspend fun reportPlatform(callerInfo: CallerInfo, platformKey: String): OneStoreResult<Unit?>

    // the name app.usecase.CommonUseCase (AppComponent's MdnLimitCancelUseCase) uses: cancel the MDN limit
    suspend fun request(callerInfo: CallerInfo, platformKey: String): OneStoreResult<Unit?> =
        reportPlatform(callerInfo, platformKey)
}
