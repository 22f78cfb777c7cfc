package fds

import account.AccountProvider
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import repository.MemberRepository
import java.util.concurrent.ConcurrentHashMap

/**
 * The FDS (fraud detection) login info of each caller: the login token the server last heard for the caller's package,
 * from a token login (saveLoginInfo) or from the pre-login report (loadFdsLoginInfo). A caller whose package has not
 * reported the signed-in account's current token needs the report.
 */
class FdsLoginInfoUseCase(
    private val memberRepository: MemberRepository,
    private val accountProvider: AccountProvider
) {
    // caller package -> the login token reported for it
    private val reported = ConcurrentHashMap<String, String>()

    fun saveLoginInfo(callerInfo: CallerInfo, loginToken: String?) {
        if (!loginToken.isNullOrEmpty()) {
            reported[callerInfo.callerPackageName] = loginToken
        }
    }

    fun isFdsLoginRequired(callerInfo: CallerInfo): Boolean {
        val loginToken = accountProvider.getLoginInfo().loginToken
        return loginToken.isNotEmpty() && reported[callerInfo.callerPackageName] != loginToken
    }

    suspend fun loadFdsLoginInfo(callerInfo: CallerInfo): OneStoreResult<Any> {
        val loginToken = accountProvider.getLoginInfo().loginToken
        return memberRepository.requestFdsLoginInfo(callerInfo, loginToken).also {
            if (it is OneStoreResult.Success) saveLoginInfo(callerInfo, loginToken)
        }
    }
}
