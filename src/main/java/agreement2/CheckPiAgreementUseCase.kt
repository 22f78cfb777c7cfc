/*
 * Reads and writes the personal-information agreement flag through SettingsRepository, logging
 * each call and keeping no copy of its own.
 */
package agreement2

import log.Logger
import settings.SettingsRepository

class CheckPiAgreementUseCase(
    private val settingsRepository: SettingsRepository
) {
    private val tag = "CheckPiAgreementUseCase"
    fun isAgreePiAgreement(): Boolean {
        Logger.log(tag, "isAgreePiAgreement")
        return settingsRepository.isAgreed()
    }

    fun setAgreePiAgreement(isAgree: Boolean) {
        Logger.log(tag, "setAgreePiAgreement")
        settingsRepository.setAgreed(isAgree)
    }
}
