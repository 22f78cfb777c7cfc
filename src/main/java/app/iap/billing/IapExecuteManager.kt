/*
 * Builds the ApiExecutor that the use cases run their repository calls through, choosing the kind
 * by BuildFlags.isCrossPlatform.
 */
package app.iap.billing

import account.AccountProvider
import billing.BuildFlags
import crossplatform.CrossPlatformProvider
import login.CpTokenLoginUseCase
import usecase.SendMessageUseCase

class IapExecuteManager(
    private val envUseCase: EnvUseCase,
    private val appValidator: AppValidator,
    private val accountProvider: AccountProvider,
    private val inAppRetryLoginUseCase: InAppLoginTokenUseCase,
    private val crossPlatformProvider: CrossPlatformProvider,
    private val sendMessageUseCase: SendMessageUseCase,
    private val cpTokenLoginUseCase: CpTokenLoginUseCase
) {
    fun selectExecutor(): ApiExecutor {
        // A new executor is constructed on each call. The cross-platform one receives
        // crossPlatformProvider and cpTokenLoginUseCase, the mobile one receives accountProvider
        // and inAppRetryLoginUseCase, and both get envUseCase, appValidator and
        // sendMessageUseCase.
        return if (BuildFlags.isCrossPlatform) {
            ApiExecutorImpl(envUseCase, appValidator, crossPlatformProvider, sendMessageUseCase, cpTokenLoginUseCase)
        } else {
            MobileApiExecutor(accountProvider, envUseCase, appValidator, inAppRetryLoginUseCase, sendMessageUseCase)
        }
    }
}
