/*
 * Runs the auto-update login with a per-token block kept in settings. A token already saved as
 * reserved is refused without a repository call. A Failure with code 4324 saves the token and its
 * message, so later calls with that token are refused. Both paths return a ServerError with
 * CodedException -306; any other result passes through unchanged.
 */
package login

import account.AccountProvider
import app.errors2.TracerException
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import settings.SettingsRepository
import log.logDebugWithTag
import repository.AutoUpdateRepository

class AutoUpdateUseCase(
    private val autoUpdateRepository: AutoUpdateRepository,
    private val accountProvider: AccountProvider,
    private val settingsRepository: SettingsRepository,
) {
    private val tag = "AutoUpdateLoginUseCase"

    suspend fun loginWithAutoUpdate(info: CallerInfo): OneStoreResult<Any> {
        // Read before the request, so the token that gets saved is the one this attempt used.
        val loginToken = accountProvider.getAccountInfo().loginToken
        if (settingsRepository.isLoginTokenReserved(loginToken)) {
            logDebugWithTag(tag, "reserve expired login token")
            return OneStoreResult.ServerError(
                exception = TracerException.CodedException(
                    errorCode = -306,
                    errorMessage = settingsRepository.reservedMessage()
                )
            )
        }
        return autoUpdateRepository.loginAutoUpdate(info).apply {
            if (this is OneStoreResult.Failure) {
                if (this.code.toInt() == 4324) {
                    settingsRepository.saveReservedLoginToken(loginToken, this.message)
                    // apply is inline, so this return exits loginWithAutoUpdate itself; without it
                    // the original Failure would be returned.
                    return OneStoreResult.ServerError(
                        exception = TracerException.CodedException(
                            errorCode = -306,
                            errorMessage = this.message
                        )
                    )
                }
            }
        }
    }

}
