package reward

import account.AccountProvider
import app.iaa.IaaRepository
import com.valralio.api.model.CallerInfo

/** The reward of an ad's bid for the calling app, asked of the in-app ads server under the signed-in member's login token. */
class RewardApi(private val iaaRepository: IaaRepository, private val accountProvider: AccountProvider) {
    suspend fun requestReward(callerInfo: CallerInfo, bidId: String) =
        iaaRepository.requestReward(accountProvider.getLoginInfo().loginToken, callerInfo.callerPackageName, bidId)
}
