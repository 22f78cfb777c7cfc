/*
 * Serves a binder-based in-app billing interface. Each incoming call is checked for its required
 * arguments, logged, and then either passed to a suspend use case or answered here. Acknowledge,
 * consume, product details, purchases, billing support and recurring management each wrap a use
 * case in runBlocking, so the binder thread waits for its Bundle or code. Login and purchase
 * return an Intent aimed at a fixed package instead of calling a use case for the result. Calls
 * with a missing argument return code 5 at once. logUnbind clears envUseCase and releases the
 * cache.
 */
package iap.stub

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import app.iap.billing.AcknowledgeUseCase
import app.iap.billing.ConsumeUseCase
import app.iap.billing.EnvUseCase
import app.iap.billing.IapGetPurchasesUseCase
import app.iap.billing.IsBillingSupportedUseCase
import app.iap.billing.ManageRecurringUseCase
import app.iap.billing.ProductDetailsUseCase
import cache.IapCache
import com.gaa.extern.iap.IGlobalInAppService
import com.valralio.service.data.request.inapp.IapAcknowledgeParams
import com.valralio.service.data.request.inapp.IapConsumeParams
import com.valralio.service.data.request.inapp.IapIsBillingSupportedParams
import com.valralio.service.data.request.inapp.IapProductDetailParams
import com.valralio.service.data.request.inapp.IapPurchaseInfoParams
import com.valralio.service.data.request.inapp.IapRecurringParams
import com.valralio.service.data.request.purchase.IapPaymentParams
import app.util.BundleFormatter
import kotlinx.coroutines.runBlocking
import log.Logger

/**
 * The stub builds none of its eight collaborators itself. iapCacheProvider is touched only in
 * logUnbind, and envUseCase only in getPurchaseIntentExtraParams and logUnbind.
 */
class InAppGlobalPurchaseStub(
    private val iapCacheProvider: IapCache,
    private val envUseCase: EnvUseCase,
    private val isBillingSupportedUseCase: IsBillingSupportedUseCase,
    private val productDetailsUseCase: ProductDetailsUseCase,
    private val purchasesUseCase: IapGetPurchasesUseCase,
    private val acknowledgeUseCase: AcknowledgeUseCase,
    private val consumeUseCase: ConsumeUseCase,
    private val manageRecurringUseCase: ManageRecurringUseCase
) : IGlobalInAppService.Stub() {
    companion object {
        const val TAG = "InAppGlobalPurchaseStub"
    }

    private var packageName = ""

    /**
     * Builds the reply for every failed argument check. The result holds only responseCode, so a
     * caller gets no other keys. For example, acknowledging with purchaseToken "" returns a Bundle
     * of responseCode 5, with nothing logged and no use case called.
     */
    private fun createResponseBundle(responseCode: Int): Bundle {
        return Bundle().also { bundle ->
            bundle.putInt("responseCode", responseCode)
        }
    }

    /**
     * 요청한 패키지가 구매한 상품에 대해서 확인 완료 처리를 한다.
     *
     * @param apiVersion Global Billing Service 에서 사용하는 API 버전
     * @param packageName 발급받은 패키지 명(앱의 패키지명)
     * @param purchaseToken 구매정보를 식별할 수 있는 주문번호
     * @param extraParams 추가 파라미터
     */
    override fun acknowledgePurchaseExtraParams(
        apiVersion: Int,
        packageName: String?,
        purchaseToken: String?,
        extraParams: Bundle?
    ): Bundle? {
        // isNullOrEmpty smart-casts both arguments to non-null String, which lets them go into
        // IapAcknowledgeParams without !!. extraParams is optional and may reach the use case as
        // null.
        if (packageName.isNullOrEmpty() || purchaseToken.isNullOrEmpty()) return createResponseBundle(5)

        this.packageName = packageName

        Logger.log(
            TAG,
            "acknowledgePurchaseExtraParams() =========" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n" + "purchaseToken :: $purchaseToken" +
                    "\n" + "extraParams :: ${BundleFormatter.format(extraParams)}" +
                    "\n==========================================\n"
        )

        // runBlocking suspends nothing. It holds the calling binder thread until invokeToBundle
        // finishes, and the use case's Bundle, including its responseCode, is returned unchanged.
        return runBlocking {
            acknowledgeUseCase.invokeToBundle(
                IapAcknowledgeParams(
                    apiVersion,
                    packageName,
                    purchaseToken,
                    extraParams
                )
            )
        }
    }

    /**
     * 요청한 패키지가 구매한 상품에 대해서 소비 완료 처리를 한다.
     *
     * @param apiVersion Global Billing Service 에서 사용하는 API 버전
     * @param packageName 발급받은 패키지 명(앱의 패키지명)
     * @param purchaseToken 구매정보를 식별할 수 있는 주문번호
     * @param extraParams 추가 파라미터
     */
    override fun consumePurchaseExtraParams(
        apiVersion: Int,
        packageName: String?,
        purchaseToken: String?,
        extraParams: Bundle?
    ): Bundle? {
        // Same guard as acknowledge: the package name and the token must be non-empty, and
        // extraParams passes through as is, even when null.
        if (packageName.isNullOrEmpty() || purchaseToken.isNullOrEmpty()) return createResponseBundle(5)

        this.packageName = packageName

        Logger.log(
            TAG,
            StringBuffer().apply {
                append("consumePurchaseExtraParams() ==============").append('\n')
                append("apiVersion :: $apiVersion").append('\n')
                append("packageName :: $packageName").append('\n')
                append("purchaseToken :: $purchaseToken").append('\n')
                append("extraParams :: ${BundleFormatter.format(extraParams)}").append('\n')
                append("==========================================").append('\n')
            }.toString()
        )

        // Unlike the check failures above, every responseCode here comes from consumeUseCase, not
        // from this class.
        return runBlocking {
            consumeUseCase.invokeToBundle(
                IapConsumeParams(
                    apiVersion,
                    packageName,
                    purchaseToken,
                    extraParams
                )
            )
        }
    }

    override fun getLoginIntent(
        apiVersion: Int,
        packageName: String?
    ): Bundle? {
        // Only the package name is checked. apiVersion is logged but takes no part in building the
        // Intent.
        if (packageName.isNullOrEmpty()) return createResponseBundle(5)

        this.packageName = packageName

        Logger.log(
            TAG,
            "getLoginIntent() =========================" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n==========================================\n"
        )

        // No use case is called. After the check, the reply always carries responseCode 0 plus an
        // Intent that the client receives as a Parcelable.
        return Bundle().apply {
            putInt("responseCode", 0)
            putParcelable(
                "loginIntent",
                Intent("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN").apply {
                    setPackage("com.skt.skaf.OA00018282")
                    // Binder.getCallingUid() gives the UID of the process making this binder call,
                    // so it must be read here, inside the transaction, to name the real caller.
                    putExtra("callingUid", Binder.getCallingUid())
                    putExtra("package_name", packageName)
                }
            )
        }
    }

    override fun getProductDetailsExtraParams(
        apiVersion: Int,
        packageName: String?,
        productType: String?,
        productIds: Bundle?,
        extraParams: Bundle?
    ): Bundle? {
        // productIds must be present but may be empty. It is handed to the use case without being
        // logged, while extraParams is logged.
        if (packageName.isNullOrEmpty() || productType.isNullOrEmpty() || productIds == null) return createResponseBundle(
            5
        )

        this.packageName = packageName

        Logger.log(
            TAG,
            "getProductDetailsExtraParams() ===========" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n" + "productType :: $productType" +
                    "\n" + "extraParams :: ${BundleFormatter.format(extraParams)}" +
                    "\n==========================================\n"
        )

        return runBlocking {
            productDetailsUseCase.invokeToBundle(
                IapProductDetailParams(
                    apiVersion,
                    packageName,
                    productType,
                    productIds,
                    extraParams
                )
            )
        }
    }

    /**
     * Starts no purchase itself. It validates the request and packs it into the returned Intent as
     * an IapPaymentParams extra.
     */
    override fun getPurchaseIntentExtraParams(
        apiVersion: Int,
        packageName: String?,
        productId: String?,
        productName: String?,
        productType: String?,
        developerPayload: String?,
        extraParams: Bundle?
    ): Bundle? {
        // developerPayload는 UTF-8 기준 200 byte까지만 허용
        if (developerPayload != null && developerPayload.toByteArray().size > 200) {
            // Runs before any other check. A payload of 70 three-byte characters measures 210
            // bytes and is rejected even though its length is 70, and an oversized payload with an
            // empty package name also lands here.
            return createResponseBundle(5)
        }

        // Unlike the other calls, extraParams is required here, because it is copied into
        // IapPaymentParams as extrasParams.
        if (packageName.isNullOrEmpty() || productId.isNullOrEmpty() || productType.isNullOrEmpty() || extraParams == null) return createResponseBundle(
            5
        )

        this.packageName = packageName

        Logger.log(
            TAG,
            "getPurchaseIntentExtraParams() ===========" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n" + "productId :: $productId" +
                    "\n" + "productName :: $productName" +
                    "\n" + "productType :: $productType" +
                    "\n" + "developerPayload :: $developerPayload" +
                    "\n" + "extraParams :: ${BundleFormatter.format(extraParams)}" +
                    "\n==========================================\n"
        )

        return Bundle().apply {
            // This is the only call that asks envUseCase for anything. Its result is taken once
            // per purchase request and stored in the params as isCommercial.
            val envParam =
                envUseCase.isCommercial(apiVersion, packageName)
            // Optional text fields become "" rather than null. A request with no productName and
            // no payload still builds a complete params object.
            val params = IapPaymentParams(
                packageName = packageName,
                serviceName = "OneStore-InApp",
                callingUid = Binder.getCallingUid(),
                apiVersion = apiVersion,
                productId = productId,
                productType = productType,
                productName = productName ?: "",
                devPayload = developerPayload ?: "",
                extrasParams = extraParams,
                isCommercial = envParam
            )

            // Always 0 once the checks pass. Any later failure can only show up in whatever
            // handles the Intent.
            putInt("responseCode", 0)
            putParcelable(
                "purchaseIntent",
                Intent("com.valralio.component.iap.ACTION_PURCHASE_RESERVATION").apply {
                    setPackage("com.skt.skaf.OA00018282")
                    putExtra("iap_payment_params", params)
                }
            )
        }
    }

    override fun getPurchasesExtraParams(
        apiVersion: Int,
        packageName: String?,
        productType: String?,
        continuationKey: String?,
        extraParams: Bundle?
    ): Bundle? {
        // continuationKey and extraParams may be null. Only the package name and product type must
        // be non-empty.
        if (packageName.isNullOrEmpty() || productType.isNullOrEmpty()) return createResponseBundle(
            5
        )

        this.packageName = packageName

        Logger.log(
            TAG,
            "getPurchasesExtraParams() ================" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n" + "productType :: $productType" +
                    "\n" + "continuationKey :: $continuationKey" +
                    "\n" + "extraParams :: ${BundleFormatter.format(extraParams)}" +
                    "\n==========================================\n"
        )

        return runBlocking {
            // A null continuationKey becomes "" here, so the use case cannot tell a missing key
            // from an empty one.
            purchasesUseCase.invokeToBundle(
                IapPurchaseInfoParams(
                    apiVersion,
                    packageName,
                    productType,
                    continuationKey ?: "",
                    extraParams
                )
            )
        }
    }

    override fun getStoreInfoExtraParams(
        apiVersion: Int,
        packageName: String?,
        extraParams: Bundle?
    ): Bundle? {
        if (packageName.isNullOrEmpty()) return createResponseBundle(5)

        this.packageName = packageName

        Logger.log(
            TAG,
            "getStoreInfoExtraParams() =========" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n" + "extraParams :: ${BundleFormatter.format(extraParams)}" +
                    "\n==========================================\n"
        )

        // Answered entirely from constants: responseCode 0 and a fixed storeCode, whatever
        // apiVersion or extraParams hold.
        return Bundle().apply {
            putInt("responseCode", 0)
            putString("storeCode", "MKT_ONE")
        }
    }

    override fun isBillingSupportedExtraParams(
        apiVersion: Int,
        packageName: String?,
        productType: String?,
        extraParams: Bundle?
    ): Int {
        // This call returns a bare Int, not a Bundle, so a failed check returns 5 directly instead
        // of going through createResponseBundle.
        if (packageName.isNullOrEmpty() || productType.isNullOrEmpty()) return 5

        this.packageName = packageName

        Logger.log(
            TAG,
            "isBillingSupportedExtraParams() ==========" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n" + "productType :: $productType" +
                    "\n" + "extraParams :: ${BundleFormatter.format(extraParams)}" +
                    "\n==========================================\n"
        )

        // invokeToCode yields the Int result, and runBlocking returns it as the method's value.
        return runBlocking {
            isBillingSupportedUseCase.invokeToCode(
                IapIsBillingSupportedParams(
                    apiVersion,
                    packageName,
                    productType,
                    extraParams
                )
            )
        }
    }

    override fun manageRecurringProduct(
        apiVersion: Int,
        packageName: String?,
        action: String?,
        purchaseToken: String?
    ): Bundle? {
        // All three strings must be non-empty. This is the only use-case call here that sends no
        // extraParams.
        if (packageName.isNullOrEmpty() || action.isNullOrEmpty() || purchaseToken.isNullOrEmpty()) return createResponseBundle(
            5
        )

        this.packageName = packageName

        Logger.log(
            TAG,
            "manageRecurringProduct() =================" +
                    "\n" + "apiVersion :: $apiVersion" +
                    "\n" + "packageName :: $packageName" +
                    "\n" + "action :: $action" +
                    "\n" + "purchaseToken :: $purchaseToken" +
                    "\n==========================================\n"
        )

        return runBlocking {
            manageRecurringUseCase.invokeToBundle(
                IapRecurringParams(
                    apiVersion,
                    packageName,
                    action,
                    purchaseToken
                )
            )
        }
    }

    /**
     * Only logs. The library version is read from the bind Intent's extras, and a null Intent or a
     * missing extra logs "null".
     */
    fun logBind(intent: Intent?) {
        Logger.log(TAG, "onBind() - libVersion: ${intent?.getStringExtra("inAppSdkLibraryVersion")}")
    }

    /**
     * Besides logging, this resets shared state. envUseCase.clear() runs before
     * iapCacheProvider.release(), and nothing in this class recreates either afterward.
     */
    fun logUnbind() {
        Logger.log(TAG, "onUnbind() =========================")

        envUseCase.clear()
        iapCacheProvider.release()
    }
}
