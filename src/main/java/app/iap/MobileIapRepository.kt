/*
 * Implements the in-app purchase repository by sending purchase, acknowledge, consume,
 * subscription-management and product-detail requests to a remote data source and wrapping each
 * reply in a OneStoreResult. Before each remote request, the package's environment mode comes from
 * getEnv, which reads an env cache, asks the remote source only on a miss, and stores what it
 * gets; the mode's isCommercial flag is passed on with the request. Consume and recurring calls
 * pick a V5 or V6 request shape from apiVersion. Product details are cached as JSON and returned
 * from that cache when present.
 */
package app.iap

import com.google.gson.Gson
import com.valralio.service.data.inapp.EnvMode
import com.valralio.service.data.request.inapp.IapAcknowledgeParams
import com.valralio.service.data.request.inapp.IapConsumeParams
import com.valralio.service.data.request.inapp.IapProductDetailParams
import com.valralio.service.data.request.inapp.IapPurchaseInfoParams
import com.valralio.service.data.request.inapp.IapRecurringParams
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.purchase.AcknowledgeResponseData
import com.valralio.service.data.response.purchase.ConsumeResponseData
import com.valralio.service.data.response.purchase.ProductDetailResponseData
import com.valralio.service.data.response.purchase.PurchasesResponseData
import com.valralio.service.data.response.purchase.RecurringResponseData

import log.Logger

import cache.EnvCache
import cache.IapCache

import repository.IapRepository

import calbenor.service.data.extern.common.dto.BaseDto
import calbenor.service.data.extern.purchase.PurchaseExternDataSource
import calbenor.service.data.extern.purchase.dto.iap.IapAcknowledgeDto
import calbenor.service.data.extern.purchase.dto.iap.IapConsumeDto
import calbenor.service.data.extern.purchase.dto.iap.IapManageRecurringDto
import calbenor.service.data.extern.purchase.dto.iap.IapProductDetailDto
import calbenor.service.data.extern.purchase.dto.iap.IapPurchaseDto

/**
 * IAP 데이터 Mobile 구현
 */
class MobileIapRepository(
    private val envCacheProvider: EnvCache,
    private val iapCacheProvider: IapCache,
    private val remoteDataSource: PurchaseExternDataSource,
) : IapRepository {

    /**
     * Maps responseCode 0 to Success with the mapped payload and any other code to Failure
     * carrying the code as text and an empty message; for example, code 3 gives Failure("3", "").
     * runCatching covers the mapper too, so an exception thrown while building the payload becomes
     * whatever handleThrowable returns.
     */
    private fun <T : BaseDto.Response, R : Any> T.toOneStoreResult(mapper: (T) -> R): OneStoreResult<Any> = runCatching {
        when (responseCode) {
            0 -> OneStoreResult.Success(mapper(this))
            else -> OneStoreResult.Failure(responseCode.toString(), "")
        }
    }.getOrElse {
        OneStoreResult.handleThrowable(it)
    }

    /**
     * The one-argument call in acknowledgePurchase reaches this helper, while the named-argument
     * call inside it builds the data class.
     */
    private fun AcknowledgeResponseData(response: IapAcknowledgeDto.Response): AcknowledgeResponseData = AcknowledgeResponseData(
        purchaseToken = response.purchaseToken,
    )

    private fun PurchasesResponseData(response: IapPurchaseDto.Response): PurchasesResponseData = PurchasesResponseData(
        productIdList = response.productIdList,
        purchaseDetailList = response.purchaseDetailList,
        purchaseSignatureList = response.purchaseSignatureList,
        continuationKey = response.continuationKey,
    )

    private fun ProductDetailResponseData(response: IapProductDetailDto.Response): ProductDetailResponseData = ProductDetailResponseData(
        productDetails = response.productDetailList,
    )

    /**
     * The identifier is read from the reply type: a V5 reply gives purchaseId, a V6 reply gives
     * purchaseToken, and any other type gives an empty string. isToken follows the same apiVersion
     * split as consumePurchase, so version 5 yields an id with isToken false and version 6 yields
     * a token with isToken true.
     */
    private fun ConsumeResponseData(params: IapConsumeParams, response: BaseDto.Response): ConsumeResponseData = ConsumeResponseData(
        purchaseIdOrToken = when (response) {
            is IapConsumeDto.ResponseV5 -> response.purchaseId
            is IapConsumeDto.ResponseV6 -> response.purchaseToken
            else -> ""
        },
        isToken = params.apiVersion >= 6,
    )

    /**
     * Same rule as ConsumeResponseData, applied to subscription-management replies from
     * manageRecurringProduct.
     */
    private fun RecurringResponseData(params: IapRecurringParams, response: BaseDto.Response): RecurringResponseData = RecurringResponseData(
        purchaseIdOrToken = when (response) {
            is IapManageRecurringDto.ResponseV5 -> response.purchaseId
            is IapManageRecurringDto.ResponseV6 -> response.purchaseToken
            else -> ""
        },
        isToken = params.apiVersion >= 6,
    )

    /**
     * A missing cache entry is treated as UNKNOWN, and a cached UNKNOWN also counts as a miss, so
     * only a known mode ends the lookup. On a miss the remote result is written back to the cache
     * whatever value it has.
     */
    override suspend fun getEnv(apiVersion: Int, packageName: String, base64PublicKey: String): EnvMode {
        val envMode = envCacheProvider.get(packageName) ?: EnvMode.UNKNOWN
        val mode = if (envMode != EnvMode.UNKNOWN) {
            Logger.log(TAG, "========== ENV_CACHE_HIT ==========")
            envMode
        } else {
            Logger.log(TAG, "========== ENV_CACHE_MISS ==========")
            remoteDataSource.getEnv(apiVersion, packageName, base64PublicKey)
                .also { envCacheProvider.put(packageName, it) }
        }
        Logger.log(TAG, "getEnvMode: [$packageName]: $mode")
        return mode
    }

    /**
     * Only the env cache is cleared; product details cached in iapCacheProvider stay until that
     * cache drops them.
     */
    override fun clearCache() {
        envCacheProvider.clear()
    }

    /**
     * Every remote request goes through this, so the first request for a package can trigger an
     * extra remote env lookup before the actual call.
     */
    private suspend fun isCommercial(apiVersion: Int, packageName: String, base64PublicKey: String): Boolean {
        return getEnv(apiVersion, packageName, base64PublicKey).isCommercial
    }

    override suspend fun getPurchases(
        params: IapPurchaseInfoParams,
        base64PublicKey: String
    ): OneStoreResult<Any> {
        val isCommercial = isCommercial(params.apiVersion, params.packageName, base64PublicKey)
        val request = IapPurchaseDto.Request(
            base64PublicKey,
            params.continuationKey
        )
        // Reads the enableQuantity flag; when extraParams is null the flag is false.
        val isProrationEnabled = params.extraParams?.getBoolean("enableQuantity") ?: false
        return remoteDataSource.getPurchases(
            apiVersion = params.apiVersion,
            packageName = params.packageName,
            productType = params.productType,
            isEnableQuantity = isProrationEnabled,
            body = request,
            isCommercial = isCommercial
        ).toOneStoreResult { PurchasesResponseData(it) }
    }

    override suspend fun acknowledgePurchase(
        params: IapAcknowledgeParams,
        base64PublicKey: String
    ): OneStoreResult<Any> {
        val isCommercial = isCommercial(params.apiVersion, params.packageName, base64PublicKey)
        // The payload is null when extraParams is null or has no developerPayload string.
        val developerPayload = params.extraParams?.getString("developerPayload")
        val request = IapAcknowledgeDto.Request(base64PublicKey, developerPayload)
        return remoteDataSource.acknowledgePurchase(
            apiVersion = params.apiVersion,
            packageName = params.packageName,
            purchaseToken = params.purchaseToken,
            body = request,
            isCommercial = isCommercial
        ).toOneStoreResult { AcknowledgeResponseData(it) }
    }

    override suspend fun consumePurchase(params: IapConsumeParams, base64PublicKey: String): OneStoreResult<Any> {
        val isCommercial = isCommercial(params.apiVersion, params.packageName, base64PublicKey)
        // Below version 6, the purchase id goes inside the V5 body. From version 6, the token is
        // passed as its own argument and the body carries the key and optional payload.
        val response = if (params.apiVersion < 6) {
            val request = IapConsumeDto.RequestV5(params.purchaseIdOrToken, base64PublicKey)
            remoteDataSource.consumePurchaseV5(
                apiVersion = params.apiVersion,
                packageName = params.packageName,
                body = request,
                isCommercial = isCommercial
            )
        } else {
            val developerPayload = params.extraParams?.getString("developerPayload")
            val request = IapConsumeDto.RequestV6(base64PublicKey, developerPayload)
            remoteDataSource.consumePurchaseV6(
                apiVersion = params.apiVersion,
                packageName = params.packageName,
                purchaseToken = params.purchaseIdOrToken,
                body = request,
                isCommercial = isCommercial
            )
        }
        // params is captured so the mapper can set isToken from the same apiVersion that chose the
        // branch.
        return response.toOneStoreResult { ConsumeResponseData(params, it) }
    }

    override suspend fun manageRecurringProduct(
        params: IapRecurringParams,
        base64PublicKey: String
    ): OneStoreResult<Any> {
        val isCommercial = isCommercial(params.apiVersion, params.packageName, base64PublicKey)
        // Same version split as consumePurchase, except that the V6 body holds only the key and no
        // developer payload is sent in either branch.
        val response = if (params.apiVersion < 6) {
            val request = IapManageRecurringDto.RequestV5(base64PublicKey, params.purchaseIdOrToken)
            remoteDataSource.manageRecurringProductV5(
                apiVersion = params.apiVersion,
                packageName = params.packageName,
                action = params.action,
                body = request,
                isCommercial = isCommercial
            )
        } else {
            val request = IapManageRecurringDto.RequestV6(base64PublicKey)
            remoteDataSource.manageRecurringProductV6(
                apiVersion = params.apiVersion,
                packageName = params.packageName,
                purchaseToken = params.purchaseIdOrToken,
                action = params.action,
                body = request,
                isCommercial = isCommercial
            )
        }
        return response.toOneStoreResult { RecurringResponseData(params, it) }
    }

    override suspend fun getProductDetails(
        params: IapProductDetailParams,
        base64PublicKey: String
    ): OneStoreResult<Any> {
        val productDetailList = params.productsBundle.getStringArrayList("productDetailList")
        // A missing list hashes to 0. ArrayList hashCode depends on element order, so the same ids
        // in a different order produce a different cache key.
        val productDetailListHashCode = productDetailList?.hashCode() ?: 0

        // Package "a.b", type "inapp" and hash 123 give the key "a.b+inapp123"; there is no
        // separator between the type and the hash.
        val key = "${params.packageName}+${params.productType}$productDetailListHashCode"
        val cacheContents = iapCacheProvider.get(key)
        // An empty cached string counts as a miss.
        val response = if (cacheContents.isNotEmpty()) {
            Logger.log(TAG, "========== PRODUCT_DETAILS_CACHE_HIT ==========")
            // A hit skips the env lookup and the remote call entirely and rebuilds the reply from
            // the stored JSON.
            Gson().fromJson(cacheContents, IapProductDetailDto.Response::class.java)
        } else {
            Logger.log(TAG, "========== PRODUCT_DETAILS_CACHE_MISS ==========")
            val isCommercial = isCommercial(params.apiVersion, params.packageName, base64PublicKey)
            val request = IapProductDetailDto.Request(
                loginToken = base64PublicKey,
                productIdList = productDetailList
            )
            remoteDataSource.getProductDetails(
                apiVersion = params.apiVersion,
                packageName = params.packageName,
                productType = params.productType,
                body = request,
                isCommercial = isCommercial
            ).also {
                // Only replies with code 0 and at least one product are stored, so failed or empty
                // results are fetched again on the next call.
                if (it.responseCode == 0 &&
                    it.productDetailList.isNotEmpty()) {
                    iapCacheProvider.put(key, Gson().toJson(it))
                }
            }
        }

        // A cached reply also passes through toOneStoreResult; it was stored only with code 0, so
        // it maps to Success.
        return response.toOneStoreResult { ProductDetailResponseData(it) }
    }

    companion object {
        /**
         * This tag labels every log line written by this class.
         */
        private const val TAG = "MobileIapRepositoryImpl"
    }
}
