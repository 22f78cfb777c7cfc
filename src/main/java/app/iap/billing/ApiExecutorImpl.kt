/*
 * Wraps each billing API request in a background cross-platform login, optionally checks the
 * environment and caller, and runs the request with the token. A result code of 10 triggers
 * exactly one fresh login and retry. Any exception that escapes is mapped to a numeric failure
 * code. Failure codes travel as strings and are parsed with toInt when they are compared.
 */
package app.iap.billing

import crossplatform.CrossPlatformProvider
import com.valralio.api.model.CallerInfo
import com.valralio.component.analytics.FirebaseManager
import com.valralio.service.core.exceptions.common.TokenLoginError
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.data.log.LoggingType
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.LoginResult
import app.errors2.TracerException
import log.Logger
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import usecase.SendMessageUseCase
import login.CpTokenLoginUseCase

class ApiExecutorImpl(
    private val envUseCase: EnvUseCase,
    private val appValidator: AppValidator,
    private val crossPlatformProvider: CrossPlatformProvider,
    private val sendMessageUseCase: SendMessageUseCase,
    private val cpTokenLoginUseCase: CpTokenLoginUseCase,
) : ApiExecutor {




    /**
     * 로그인해서 token 가져오기
     */
    private suspend fun getLoginToken(packageName: String, apiVersion: Int): String {
        Logger.debug(TAG, "getLoginToken")

        val callerInfo = CallerInfo(
            "OneStore-InApp",
            packageName,
            apiVersion,
        )

        // A Success is cast to LoginResult for its token. Both Failure and ServerError tell the
        // provider that login failed, then throw IapRuntimeException(10). Callers do not catch
        // this, so it reaches invoke's outer catch and becomes Failure("10").
        return when (val result = cpTokenLoginUseCase.loginCrossPlatform(callerInfo, "background")) {
            is OneStoreResult.Success<*> -> {
                (result.data as LoginResult).loginToken
            }

            is OneStoreResult.Failure -> {
                Logger.logException(TAG, "getLoginToken", result.exception)

                crossPlatformProvider.handleLoginFailure(packageName)
                throw IapRuntimeException(10)
            }

            is OneStoreResult.ServerError -> {
                crossPlatformProvider.handleLoginFailure(packageName)
                throw IapRuntimeException(10)
            }
        }
    }


    /**
     * The when takes the first matching branch, so an IapRuntimeException keeps its own code even
     * if it is also a RuntimeException. For example, IapRuntimeException(10) becomes Failure("10",
     * message).
     */
    private suspend fun toFailure(packageName: String, e: Exception) : OneStoreResult<Any> {
        val code = when (e) {

            is TokenLoginError.GLTokenEmptyException -> {
                10
            }

            is IapRuntimeException -> {
                e.code
            }


            /** Network Error */
            is RuntimeException,
            is TracerException.CauseException,
            is SocketTimeoutException,
            is SSLHandshakeException,
            is ConnectException -> {
                2
            }


            is UnknownHostException -> {
                // 별도 로깅
                FirebaseManager.sendNonFatalException(e)

                // An UnknownHostException is also reported as an error message, with its text as
                // the only detail value, before it is mapped to the network code 2.
                sendMessageUseCase(
                    LoggingType.ERROR.type,
                    "UnknownHostException",
                    listOf("detailmessage"),
                    listOf(e.toString()),
                    null,
                    null
                )

                // IAP Exception : Network Error
                2
            }

            else -> {
                // Any other exception, such as an IOException not listed above, maps to 6.
                6
            }
        }

        // A null exception message becomes an empty string.
        return OneStoreResult.Failure(code.toString(), e.message ?: "")
    }


    /**
     * 로그인해서 토큰 얻은 후 요청 재시도
     */
    private suspend fun retryRequest(packageName: String, apiVersion: Int, request: suspend (token: String) -> OneStoreResult<Any>) : OneStoreResult<Any> {
        // A login failure here throws and is not caught in this method. It propagates to invoke's
        // outer catch.
        val newToken = getLoginToken(packageName, apiVersion) //<-- 로그인 해서 새 토큰을 가져온다!

        // An exception thrown by the retried request is logged and turned into null, which is then
        // reported as Failure("2").
        val result = try {
            request(newToken)
        } catch (e: Exception) {
            Logger.error(TAG, "retry()::request(): ${e.message}")
            null
        }

        if (result == null) {
            return OneStoreResult.Failure("2", "")
        }

        // 재시도 결과 코드가 10 이면 crossPlatformProvider 에 알림
        if (result is OneStoreResult.Failure && result.code.toInt() == 10) {
            // A second code 10 means the fresh token was rejected as well, so the provider is
            // told. The result is still returned unchanged, and nothing is retried again.
            crossPlatformProvider.handleLoginFailure(packageName)
        }

        return result
    }



    override suspend operator fun invoke(
        apiVersion: Int,
        packageName: String,
        needsValidation: Boolean,
        request: suspend (token: String) -> OneStoreResult<Any>
    ): OneStoreResult<Any> {

        Logger.debug(TAG, "invoke(): apiVersion:$apiVersion, packageName:$packageName")

        try {
            // If login fails, the exception skips the request entirely and becomes Failure("10")
            // through toFailure.
            val token = getLoginToken(packageName, apiVersion) //로그인 해서 token을 가져옵니다.
            if(token.isEmpty()) { //토큰이 비어 있으면 10 리턴
                return OneStoreResult.Failure("10", "")
            }

            // The environment lookup needs the token. Any nonzero code from validateCaller is
            // returned as the failure code, and the request never runs.
            if (needsValidation) {

                // 환경정보 가져옴
                val envInfo = envUseCase.isCommercial(apiVersion, packageName, token)

                // 유효성 검사
                val errorCode = appValidator.validateCaller(apiVersion, packageName, envInfo)
                if (errorCode != 0) {
                    return OneStoreResult.Failure(errorCode.toString(), "")
                }
            }

            // API 호출
            val result = try {
                // Exceptions from the request are converted by handleThrowable, so they do not
                // reach the outer catch.
                request(token)
            } catch (e: Exception) {
                Logger.error(TAG, "invoke(): ${e.message}")
                OneStoreResult.handleThrowable(e)
            }

            //Success 타입인 경우 그대로 리턴
            if (result is OneStoreResult.Success<*>) return result

            //성공이나 실패가 아니면 그냥 에러 반환
            if (result !is OneStoreResult.Failure) return OneStoreResult.Failure("2", "")

            // 결과 코드가 10 이 아니면 그대로 리턴
            if (result.code.toInt() != 10) {
                // Only code 10 falls through to the retry. For example, Failure("5") is returned
                // here as is.
                return result
            }


            // 재로그인 후 요청 재시도
            return retryRequest(packageName, apiVersion, request)


        } catch (e: Exception) {
            Logger.error(TAG, "invoke(): ${e.message}")
            // A non-numeric failure code makes toInt throw NumberFormatException, a
            // RuntimeException, which also ends here and maps to 2.
            return toFailure(packageName, e)
        }
    }




    companion object {
        private const val TAG = "GameLoopApiExecutorImpl"
    }
}
