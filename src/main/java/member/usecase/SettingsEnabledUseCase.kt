/*
 * Reports whether SettingsRepository has exception info enabled.
 */
package member.usecase

import settings.SettingsRepository

class SettingsEnabledUseCase(private val settingsRepository: SettingsRepository) {

    fun isSettingEnabled() = settingsRepository.isExceptionInfoEnabled()
}
