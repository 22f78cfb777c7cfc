/*
 * Reads the environment mode for a package from the repository to report whether it is commercial,
 * and can clear the repository's state.
 */
package app.iap.billing

import account.AccountProvider
import kotlinx.coroutines.runBlocking
import log.Logger
import repository.IapRepository

class EnvUseCase(
    private val accountProvider: AccountProvider,
    private val iapRepository: IapRepository
) {
    fun clear() {
        Logger.logDebugWithTag(TAG, "clear()")
        iapRepository.clear()
    }

    fun isCommercial(env: Int, packageName: String, token: String? = null): Boolean =
        runBlocking {
            val envMode = iapRepository.getEnv(
                env,
                packageName,
                token ?: accountProvider.getAccount().loginToken
            )
            envMode.isCommercial.also {
                Logger.logDebugWithTag(TAG, "isCommercial[$packageName]: $it")
            }
        }

    companion object {
        private const val TAG = "IapEnvUseCase"
    }
}
