package settings

/**
 * The app's local settings: the consent to collect personal information, the login token the
 * server reported expired (with its message), and the server's exceptions info.
 * app.ccs.repository.SettingRepositoryImpl fills it.
 */
interface SettingsRepository {
    fun isExceptionInfoEnabled(): Boolean

    fun isExceptionInfoPending(): Boolean

    fun isAgreed(): Boolean

    fun setAgreed(value: Boolean)

    fun saveExpiredLoginToken(loginToken: String, message: String)

    fun matchesExpiredLoginToken(loginToken: String): Boolean

    fun getExpiredLoginTokenErrorMsg(): String

    // the names login.AutoUpdateUseCase uses: a token the server refused (4324) is "reserved"
    fun isLoginTokenReserved(loginToken: String): Boolean = matchesExpiredLoginToken(loginToken)

    fun reservedMessage(): String = getExpiredLoginTokenErrorMsg()

    fun saveReservedLoginToken(loginToken: String, message: String) = saveExpiredLoginToken(loginToken, message)

    // app.v3check.MsdkDetector: the server's exceptions info turns the V3 MSDK off
    fun isMsdkOff(): Boolean = isExceptionInfoEnabled()
}
