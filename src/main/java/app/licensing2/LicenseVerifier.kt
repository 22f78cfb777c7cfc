/*
 * Checks an app's license synchronously and returns the outcome as a Bundle. verifyLicense gets a
 * login token from LicensingLoginTokenUseCase and sends it, with the package name, nonce and API
 * version, to LicensingRepository. A successful response goes to
 * LicensingHelper.buildVerifyBundle. Every failure path, including a missing token, ends in the
 * catch block, which turns the exception into a numeric code for buildResultBundle.
 */
package app.licensing2

import android.os.Bundle
import com.valralio.service.core.exceptions.auth.LoginException
import com.valralio.service.core.exceptions.licensing.LicenseLoginException
import com.valralio.service.core.exceptions.licensing.LicensingException
import com.valralio.service.data.request.inapp.LicensingVerifyParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.inapp.LicensingResponseData
import kotlinx.coroutines.runBlocking
import log.Logger
import app.errors2.TracerException
import repository.LicensingRepository

class LicenseVerifier(
    private val licensingRepository: LicensingRepository,
    private val licensingLoginTokenUseCase: LicensingLoginTokenUseCase,
    private val licensingHelper: LicensingHelper
) {
    fun verifyLicense(params: LicensingVerifyParams): Bundle {
        // runBlocking holds the calling thread until the token lookup and the repository check
        // finish, so callers get a plain Bundle back.
        return runBlocking {
            try {
                Logger.logDebugWithTag(TAG, "invoke to check license ")
                val loginToken:String = licensingLoginTokenUseCase.getLoginToken(params.packageName)
                Logger.logDebugWithTag(TAG, "invoke to check license : ${if (loginToken.isEmpty()) "" else "***"}")

                // An empty token skips the repository call and becomes a Failure with code "15",
                // which is rethrown below as LicensingException(15).
                val result = if (loginToken.isEmpty()) {
                    OneStoreResult.Failure("15", "")
                } else {
                    licensingRepository.verifyLicense(
                        params.packageName,
                        params.nonce,
                        params.apiVersion,
                        loginToken
                    )
                }
                when (result) {
                    is OneStoreResult.Success -> licensingHelper.buildVerifyBundle(result.data as LicensingResponseData)
                    is OneStoreResult.Failure -> throw LicensingException(result.code.toInt())
                    else -> throw LicensingException(9)
                }
            } catch (e: Exception) {
                Logger.logError(TAG, "error : $e")
                val code = when (e) {
                    is LicensingException -> e.code
                    is LoginException, is LicenseLoginException -> 10
                    is TracerException -> 2
                    else -> 6
                }
                licensingHelper.buildResultBundle(code)
            }
        }
    }

    companion object {
        private const val TAG = "VerifyLicensingUseCase"
    }
}
