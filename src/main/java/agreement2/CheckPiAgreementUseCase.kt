package agreement2

import log.Logger
import settings.SubscriptionEvents

/**
 * Reads and writes the personal-information agreement flag, logging each call.
 */
class CheckPiAgreementUseCase(
    private val settingsRepository: SubscriptionEvents
) {
    private val tag = "CheckPiAgreementUseCase"
    fun isAgreePiAgreement(): Boolean {
        Logger.log(tag, "isAgreePiAgreement")
        return settingsRepository.isPiAgreed()
    }

    fun setAgreePiAgreement(isAgree: Boolean) {
        Logger.log(tag, "setAgreePiAgreement")
        settingsRepository.setPiAgreed(isAgree)
    }
}
