/*
 * Turns the emoticonplus subscription check into a status pair whose second value is the data on
 * success and false otherwise.
 */
package app.iap.billing

import com.valralio.service.data.response.OneStoreResult
import repository.SubscriptionRepository

class EmoticonPlusUseCase(
    private val repository: SubscriptionRepository
) {
    suspend fun fetchEmoticonPlus(): Pair<Int, Any?> {
        // Success gives 0, a failure gives its own code parsed as an Int, and a server error gives
        // 6.
        return when (val result = repository.checkSubscription("emoticonplus")) {
            is OneStoreResult.Success -> 0 to result.data
            is OneStoreResult.Failure -> result.code.toInt() to false
            is OneStoreResult.ServerError -> 6 to false
        }
    }
}
