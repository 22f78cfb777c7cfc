package app.auth

import account.AccountProvider
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import login.TokenLoginUseCase
import provider.MultiSimProvider

/**
 * Renews the signed-in member's login token with a token login (com.valralio.utils.worker.RenewingTokenWorker
 * runs it). Without a signed-in member there is nothing to renew: false.
 */
class RenewingTokenUseCase(
    private val accountProvider: AccountProvider,
    private val multiSimProvider: MultiSimProvider,
    private val tokenLoginUseCase: TokenLoginUseCase
) {
    suspend fun renew(callerInfo: CallerInfo): Boolean {
        if (!accountProvider.isLoggedIn()) return false
        return tokenLoginUseCase.requestTokenLogin(callerInfo, false, false, null) is OneStoreResult.Success
    }
}
