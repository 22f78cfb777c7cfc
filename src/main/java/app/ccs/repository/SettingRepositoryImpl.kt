/*
 * Answers SettingsRepository queries by delegation: the two exception-info checks ask
 * ExceptionsInfoStore whether it contains V3 or NateId data, and the agreement and
 * expired-login-token calls pass straight to SettingLocalDataStore.
 */
package app.ccs.repository

import settings.SettingsRepository
import app.identity.ExceptionsInfoStore

class SettingRepositoryImpl(
    private val settingLocalDataStore: SettingLocalDataStore,
    private val exceptionInfoManager: ExceptionsInfoStore
) : SettingsRepository {
    override fun isExceptionInfoEnabled(): Boolean {
        return exceptionInfoManager.containsV3()
    }

    override fun isExceptionInfoPending(): Boolean {
        return exceptionInfoManager.containsNateId()
    }

    override fun isAgreed(): Boolean {
        return settingLocalDataStore.isAgreed()
    }

    override fun setAgreed(value: Boolean) {
        settingLocalDataStore.setAgreed(value)
    }

    override fun saveExpiredLoginToken(loginToken: String, message: String) {
        settingLocalDataStore.saveExpiredLoginToken(loginToken, message)
    }

    /**
     * Matching is exact string equality against the token last saved through
     * saveExpiredLoginToken.
     */
    override fun matchesExpiredLoginToken(loginToken: String): Boolean {
        return settingLocalDataStore.matchesExpiredLoginToken(loginToken)
    }

    override fun getExpiredLoginTokenErrorMsg() = settingLocalDataStore.getExpiredLoginTokenErrorMsg()
}
