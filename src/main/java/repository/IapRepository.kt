package repository

import com.valralio.service.data.inapp.EnvMode
import com.valralio.service.data.request.inapp.IapAcknowledgeParams
import com.valralio.service.data.request.inapp.IapConsumeParams
import com.valralio.service.data.request.inapp.IapProductDetailParams
import com.valralio.service.data.request.inapp.IapPurchaseInfoParams
import com.valralio.service.data.request.inapp.IapRecurringParams
import com.valralio.service.data.response.OneStoreResult

/** The in-app purchase server calls of the global billing API (MobileIapRepository fills it). */
interface IapRepository {
    suspend fun getEnv(apiVersion: Int, packageName: String, base64PublicKey: String): EnvMode

    fun clearCache()

    suspend fun getPurchases(params: IapPurchaseInfoParams, base64PublicKey: String): OneStoreResult<Any>

    suspend fun acknowledgePurchase(params: IapAcknowledgeParams, base64PublicKey: String): OneStoreResult<Any>

    suspend fun consumePurchase(params: IapConsumeParams, base64PublicKey: String): OneStoreResult<Any>

    suspend fun manageRecurringProduct(params: IapRecurringParams, base64PublicKey: String): OneStoreResult<Any>

    suspend fun getProductDetails(params: IapProductDetailParams, base64PublicKey: String): OneStoreResult<Any>

    // the names callers use for the members above

    fun clear() = clearCache()

    suspend fun manageRecurring(params: IapRecurringParams, base64PublicKey: String): OneStoreResult<Any> =
        manageRecurringProduct(params, base64PublicKey)
}
