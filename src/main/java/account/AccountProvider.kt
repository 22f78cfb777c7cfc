package account

import assist.AppAssistProvider

/**
 * Exposes the login session for callers that only need session access.
 */
interface AccountProvider {

    fun getLoginSession(): AppAssistProvider
}
