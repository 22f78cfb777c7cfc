package platformusecase

import account.AccountProvider
import ads.AdRepository
import login.SocialLoginRetry

/**
 * The platform login use case the singleton graph hands out through od.b_2.a_2.
 */
class PlatformLoginUseCase(
    private val adRepository: AdRepository,
    private val accountProvider: AccountProvider,
    private val socialLoginRetry: SocialLoginRetry
)
