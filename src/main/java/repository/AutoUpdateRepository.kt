package repository

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.AutoAuthResponseData

/**
 * Renews the signed-in member's certificate with the stored login token (the member server's
 * auto-update call). app.member.AutoUpdateAuthenticator fills it.
 */
interface AutoUpdateRepository {
    suspend fun autoUpdateAuth(info: CallerInfo?): OneStoreResult<AutoAuthResponseData>

    // the name login.AutoUpdateUseCase uses
    suspend fun loginAutoUpdate(info: CallerInfo): OneStoreResult<AutoAuthResponseData> = autoUpdateAuth(info)
}
