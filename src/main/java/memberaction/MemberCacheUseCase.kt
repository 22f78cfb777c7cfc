package memberaction

import settings.SettingsRepository

/**
 * The member cache use case of the re-join screen, over the app's local settings.
 */
class MemberCacheUseCase(private val settingsRepository: SettingsRepository)
