/*
 * Runs a billing API request for a package with the stored login token and turns every outcome
 * into a OneStoreResult. invoke first checks for a stored login, optionally validates the caller
 * through envUseCase and appValidator, and then runs the request. A failure with code 10 triggers
 * one token refresh through InAppLoginTokenUseCase and a second request in retryWithLoginToken.
 * Exceptions that escape these steps are mapped to numeric failure codes by makeResponseBundle.
 */
package app.iap.billing

import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.data.log.LoggingType
import com.valralio.service.data.response.OneStoreResult
import account.AccountProvider
import log.Logger
import usecase.SendMessageUseCase
import app.errors2.TracerException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class MobileApiExecutor(
    private val accountProvider: AccountProvider,
    private val envUseCase: EnvUseCase,
    private val appValidator: AppValidator,
    private val inAppRetryLoginUseCase: InAppLoginTokenUseCase,
    private val sendMessageUseCase: SendMessageUseCase
) : ApiExecutor {
    companion object {
        private const val TAG = "MobileApiExecutorImpl"
    }

    private suspend fun makeResponseBundle(packageName: String, e: Exception): OneStoreResult<Any> {
        Logger.errorWithException(TAG, "makeResponseBundle", e)
        // The branches are tested in order, so an IapRuntimeException keeps its own code. Other
        // RuntimeExceptions, TracerException.CauseException and the listed network errors give 2,
        // and anything else gives 6; for example, a SocketTimeoutException becomes Failure("2",
        // its message).
        val code = when (e) {
            is IapRuntimeException -> e.code
            is RuntimeException, is TracerException.CauseException -> 2
            is SocketTimeoutException, is SSLHandshakeException, is ConnectException -> 2
            is UnknownHostException -> {
                // Only UnknownHostException is also reported to Firebase as non-fatal and sent as
                // an error log carrying the exception text.
                FirebaseManager.sendNonFatalException(e)
                sendMessageUseCase(
                    LoggingType.ERROR.type,
                    "UnknownHostException",
                    listOf("detailmessage"),
                    listOf(e.toString()),
                    null,
                    null
                )
                2
            }

            else -> 6
        }

        return OneStoreResult.Failure(code.toString(), e.message ?: "")
    }

    private suspend fun retryWithLoginToken(
        packageName: String,
        request: suspend (loginToken: String) -> OneStoreResult<Any>
    ): OneStoreResult<Any> {
        // An empty token means the refresh failed, which is reported as code 10 without running
        // the request again.
        val token = inAppRetryLoginUseCase.getLoginToken3(packageName)

        if (token.isEmpty()) {
            return OneStoreResult.Failure("10", "")
        }

        return try {
            // The request runs once with the token that accountProvider now holds; if it throws,
            // the catch yields null and the elvis turns that into Failure("2").
            request(accountProvider.getLastLoginInfo().loginToken)
        } catch (e: Exception) {
            Logger.error(TAG, "retry()::request(): ${e.message}")
            null
        } ?: OneStoreResult.Failure("2", "")
    }

    override suspend fun invoke(
        apiVersion: Int,
        packageName: String,
        requestValidation: Boolean,
        request: suspend (String) -> OneStoreResult<Any>
    ): OneStoreResult<Any> {
        Logger.debug(TAG, "invoke() apiVersion:$apiVersion, packageName:$packageName")

        return try {
            val lastLoginInfo = accountProvider.getLastLoginInfo()

            // No request is made here, and this code 10 is never retried, because the retry path
            // is reached only from a request's failure result.
            if (lastLoginInfo.isEmpty) {
                return OneStoreResult.Failure("10", "")
            }

            // Passing false skips validation and gives callerCode 0. Otherwise isCommercial's
            // response code is passed to validateCaller, and any nonzero result is returned as the
            // failure code.
            val callerCode = if (requestValidation) {
                val responseCode =
                    envUseCase.isCommercial(
                        apiVersion,
                        packageName,
                        lastLoginInfo.loginToken
                    )

                appValidator.validateCaller(apiVersion, packageName, responseCode)
            } else {
                0
            }

            if (callerCode == 0) {
                val requestResult: OneStoreResult<Any> = try {
                    request(lastLoginInfo.loginToken)
                } catch (e: Exception) {
                    Logger.error(TAG, "invoke(): ${e.message}")
                    // handleThrowable converts exceptions from the request itself, so they go
                    // through the code switch below rather than the outer catch.
                    OneStoreResult.handleThrowable(e)
                }

                // Code 10 gets exactly one refresh and retry, and its result is returned as it is.
                // A non-numeric code makes toInt throw NumberFormatException, which the outer
                // catch maps to 2. Any other result type becomes Failure("2").
                when (requestResult) {
                    is OneStoreResult.Success<*> -> requestResult
                    is OneStoreResult.Failure -> when (requestResult.code.toInt()) {
                        // 로그인 토큰 재발급 후 재요청
                        10 -> {
                            retryWithLoginToken(packageName, request)
                        }

                        else -> requestResult
                    }

                    else -> OneStoreResult.Failure("2", "")
                }
            } else {
                OneStoreResult.Failure(callerCode.toString(), "")
            }
        } catch (e: Exception) {
            Logger.error(TAG, "invoke(): ${e.message}")
            makeResponseBundle(packageName, e)
        }
    }
}
