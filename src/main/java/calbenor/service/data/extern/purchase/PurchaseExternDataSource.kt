/*
 * Declares the suspending in-app purchase calls: product details, purchase listing,
 * acknowledgement, consumption, recurring-product management and an environment lookup. Every call
 * takes apiVersion and packageName. All calls except getEnv also take isCommercial and a typed
 * body DTO, and they return a matching response DTO. Consume and recurring management come in V5
 * and V6 forms, and only the V6 forms take purchaseToken as a separate argument.
 */
package calbenor.service.data.extern.purchase

import com.valralio.service.data.inapp.EnvMode

import calbenor.service.data.extern.purchase.dto.iap.IapAcknowledgeDto
import calbenor.service.data.extern.purchase.dto.iap.IapConsumeDto
import calbenor.service.data.extern.purchase.dto.iap.IapManageRecurringDto
import calbenor.service.data.extern.purchase.dto.iap.IapProductDetailDto
import calbenor.service.data.extern.purchase.dto.iap.IapPurchaseDto

interface PurchaseExternDataSource {

    suspend fun getProductDetails(
        apiVersion: Int,
        packageName: String,
        productType: String,
        body: IapProductDetailDto.Request,
        isCommercial: Boolean,
    ): IapProductDetailDto.Response

    /**
     * The token to acknowledge is passed as its own argument. The body carries only loginToken and
     * an optional developerPayload.
     */
    suspend fun acknowledgePurchase(
        apiVersion: Int,
        packageName: String,
        purchaseToken: String,
        body: IapAcknowledgeDto.Request,
        isCommercial: Boolean,
    ): IapAcknowledgeDto.Response

    suspend fun getPurchases(
        apiVersion: Int,
        packageName: String,
        productType: String,
        isEnableQuantity: Boolean,
        body: IapPurchaseDto.Request,
        isCommercial: Boolean,
    ): IapPurchaseDto.Response

    /**
     * V5 names the purchase by purchaseId inside the body, while consumePurchaseV6 passes
     * purchaseToken separately.
     */
    suspend fun consumePurchaseV5(
        apiVersion: Int,
        packageName: String,
        body: IapConsumeDto.RequestV5,
        isCommercial: Boolean,
    ): IapConsumeDto.ResponseV5

    suspend fun consumePurchaseV6(
        apiVersion: Int,
        packageName: String,
        purchaseToken: String,
        body: IapConsumeDto.RequestV6,
        isCommercial: Boolean,
    ): IapConsumeDto.ResponseV6

    suspend fun manageRecurringProductV5(
        apiVersion: Int,
        packageName: String,
        action: String,
        body: IapManageRecurringDto.RequestV5,
        isCommercial: Boolean,
    ): IapManageRecurringDto.ResponseV5

    suspend fun manageRecurringProductV6(
        apiVersion: Int,
        packageName: String,
        purchaseToken: String,
        action: String,
        body: IapManageRecurringDto.RequestV6,
        isCommercial: Boolean,
    ): IapManageRecurringDto.ResponseV6

    /**
     * Takes no body and no isCommercial flag, and returns an EnvMode directly rather than a
     * response DTO.
     */
    suspend fun getEnv(
        apiVersion: Int,
        packageName: String,
        loginToken: String,
    ): EnvMode
}
