package app.auth

import account.AccountProvider
import app.auth.AuthUtils.isLoginWithinDays

class LoginExpiryChecker(
    private val accountProvider: AccountProvider
) {

    /**
     * 현재 접속한 계정이 7일 자동 로그인 기간이 지나 재로그인이 필요한지 확인한다.
     *
     * @return
     * - true : 자동 로그인 기간이 지나 재로그인 필요한 경우
     * - false : 자동 로그인 기간이 지나지 않아 재로그인이 필요하지 않은 경우
     */
    fun isReloginRequired(): Boolean {
        // Any exception, including empty server time or empty login info, gives true, meaning
        // relogin is required.
        return runCatching {
            // last server time 값이 비어있을 경우 true 반환
            if (accountProvider.getLastServerTime().isEmpty()) {
                throw Exception("Last server time is empty")
            }

            val loginInfo = accountProvider.getLoginInfo()

            if (loginInfo.isEmpty) {
                throw Exception("Login info is empty")
            }

            // This is a non-local return from the lambda, so a successful check returns from
            // isReloginRequired directly.
            return !isLoginWithinDays(accountProvider.getLastServerTime(), loginInfo.loggedInTime, 7)
        }
            .getOrDefault(true)
    }
}
