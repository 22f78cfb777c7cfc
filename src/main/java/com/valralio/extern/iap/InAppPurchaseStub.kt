/*
 * Implements the server side of a binder billing interface. Each incoming call checks its string
 * arguments, logs them, and either answers at once with a Bundle or hands a params object to a use
 * case. Missing or empty required arguments short-circuit to response code 5 before any use case
 * runs. Product-detail, purchase-list, billing-support, consume and recurring calls wait on their
 * use cases through runBlocking, while purchase and login calls build an explicit Intent that the
 * client launches itself. Every call that passes validation writes the caller's package into
 * shared mutable state, and handleUnbind clears the environment and cache collaborators.
 */
package com.valralio.extern.iap

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import com.valralio.service.data.inapp.IapProductType
import com.valralio.service.data.request.inapp.IapConsumeParams
import com.valralio.service.data.request.inapp.IapIsBillingSupportedParams
import com.valralio.service.data.request.inapp.IapProductDetailParams
import com.valralio.service.data.request.inapp.IapPurchaseInfoParams
import com.valralio.service.data.request.inapp.IapRecurringParams
import com.valralio.service.data.request.purchase.IapPaymentParams
import log.Logger
import kotlinx.coroutines.runBlocking
import cache.IapCache
import app.util.BundleFormatter
import app.iap.billing.ConsumeUseCase
import app.iap.billing.EnvUseCase
import app.iap.billing.IapGetPurchasesUseCase
import app.iap.billing.IsBillingSupportedUseCase
import app.iap.billing.ManageRecurringUseCase
import app.iap.billing.ProductDetailsUseCase

/**
 * One instance serves every incoming call. Only handleUnbind resets the injected env and cache
 * collaborators, so whatever they hold lasts across calls until it runs.
 */
class InAppPurchaseStub(
    private val iapCacheProvider: IapCache,
    private val envUseCase: EnvUseCase,
    private val isBillingSupportedUseCase: IsBillingSupportedUseCase,
    private val productDetailsUseCase: ProductDetailsUseCase,
    private val purchasesUseCase: IapGetPurchasesUseCase,
    private val consumeUseCase: ConsumeUseCase,
    private val manageRecurringUseCase: ManageRecurringUseCase,
) : IInAppPurchaseService.Stub() {

    /**
     * Starts empty and is overwritten by each call that passes validation, so it holds the package
     * of the most recently accepted call from any client.
     */
    private var packageName = ""

    /**
     * Builds the minimal reply, holding only "responseCode", used for every early rejection in
     * this class; isBillingSupported returns a bare code instead.
     */
    private fun createResultBundle(responseCode: Int): Bundle {
        return Bundle().apply {
            putInt("responseCode", responseCode)
        }
    }

    /**
     * Shared by both purchase-intent entry points. The payload size is checked first, then the
     * required fields, and either failure yields code 5. On success the reply holds code 0 and a
     * "purchaseIntent" for the client to start.
     */
    private fun createPurchaseIntentBundle(
        apiVersion: Int,
        packageName: String?,
        productId: String?,
        productName: String?,
        productType: String?,
        developerPayload: String?,
        extraParam: Bundle?
    ): Bundle {
        // developer payload may be at most 200 bytes
        developerPayload?.let {
            // toByteArray encodes as UTF-8, so the limit counts bytes, not characters. For
            // example, 70 characters that take 3 bytes each make 210 bytes and are rejected, while
            // 200 ASCII characters make exactly 200 bytes and pass.
            if (it.toByteArray().size > 200) {
                return createResultBundle(5)
            }
        }

        // productName and developerPayload may be null, but extraParam may not. getPurchaseIntent
        // always supplies an empty Bundle, so only getPurchaseIntentExtraParams can be rejected
        // for a null extraParam.
        if (packageName.isNullOrEmpty() || productId.isNullOrEmpty() || productType.isNullOrEmpty() || extraParam == null) {
            return createResultBundle(5)
        }
        this.packageName = packageName

        // The environment is decided per call from the API version and package, and travels inside
        // the payment params.
        val env = envUseCase.isCommercial(apiVersion, packageName)
        // getCallingUid identifies the caller only while the incoming binder transaction is being
        // handled on this thread, so it is read here, inside the call.
        val callingUid = Binder.getCallingUid()
        // A null name or payload is normalised to an empty string, so the params never carry null
        // for either; the second argument is a fixed label.
        val params = IapPaymentParams(
            packageName,
            "OneStore-InApp",
            callingUid,
            apiVersion,
            productId,
            productType,
            productName.orEmpty(),
            developerPayload.orEmpty(),
            extraParam,
            env
        )

        // setPackage makes the intent explicit, so only that one package can resolve the
        // reservation action. The params travel as a Parcelable extra.
        val intent = Intent("com.valralio.component.iap.ACTION_PURCHASE_RESERVATION").apply {
            setPackage("com.skt.skaf.OA00018282")
            putExtra("iap_payment_params", params)
        }
        return Bundle().apply {
            putInt("responseCode", 0)
            putParcelable("purchaseIntent", intent)
        }
    }

    override fun getProductDetails(apiVersion: Int, packageName: String?, productType: String?, extraParam: Bundle?): Bundle {
        if (packageName.isNullOrEmpty() || productType.isNullOrEmpty() || extraParam == null) {
            return createResultBundle(5)
        }
        this.packageName = packageName

        val msg = StringBuffer().apply {
            append("getProductDetailsExtraParams() ===========").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("productType :: $productType").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())

        // blocks the binder thread until the use case returns
        return runBlocking {
            // The use case builds the whole reply Bundle. The trailing cast throws
            // ClassCastException if the result is anything other than a Bundle.
            productDetailsUseCase.invokeToBundle(
                IapProductDetailParams(
                    apiVersion,
                    packageName,
                    productType,
                    extraParam,
                    null
                )
            )
        } as Bundle
    }

    /**
     * Entry point without extras. It performs no validation itself and relies on
     * createPurchaseIntentBundle, passing an empty Bundle so that the extraParam check passes.
     */
    override fun getPurchaseIntent(
        apiVersion: Int,
        packageName: String?,
        productId: String?,
        productName: String?,
        productType: String?,
        developerPayload: String?
    ): Bundle {

        val msg = StringBuffer().apply {
            append("getPurchaseIntent() ======================").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("productId :: $productId").append('\n')
            append("productName :: $productName").append('\n')
            append("productType :: $productType").append('\n')
            append("developerPayload :: $developerPayload").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())

        return createPurchaseIntentBundle(
            apiVersion = apiVersion,
            packageName = packageName,
            productId = productId,
            productName = productName,
            productType = productType,
            developerPayload = developerPayload,
            extraParam = Bundle()
        )
    }

    /**
     * Follows the same flow as getPurchaseIntent but forwards the caller's extras unchanged, so a
     * null extraParam here is rejected with code 5.
     */
    override fun getPurchaseIntentExtraParams(
        apiVersion: Int,
        packageName: String?,
        productId: String?,
        productName: String?,
        productType: String?,
        developerPayload: String?,
        extraParam: Bundle?
    ): Bundle {

        val msg = StringBuffer().apply {
            append("getPurchaseIntentExtraParams() ===========").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("productId :: $productId").append('\n')
            append("productName :: $productName").append('\n')
            append("productType :: $productType").append('\n')
            append("developerPayload :: $developerPayload").append('\n')
            append("extraParams :: ${BundleFormatter.format(extraParam)}").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())

        return createPurchaseIntentBundle(
            apiVersion,
            packageName,
            productId,
            productName,
            productType,
            developerPayload,
            extraParam
        )
    }

    override fun getPurchases(
        apiVersion: Int,
        packageName: String?,
        productType: String?,
        continuationKey: String?
    ): Bundle {
        // continuationKey is optional, unlike packageName and productType.
        if (packageName.isNullOrEmpty() || productType.isNullOrEmpty()) {
            return createResultBundle(5)
        }
        this.packageName = packageName

        val msg = StringBuffer().apply {
            append("getPurchasesExtraParams() ================").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("productType :: $productType").append('\n')
            append("continuationKey :: $continuationKey").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())



        return runBlocking {
            // A null continuation key is sent to the use case as an empty string.
            purchasesUseCase.invokeToBundle(
                IapPurchaseInfoParams(
                    apiVersion,
                    packageName,
                    productType,
                    continuationKey.orEmpty(),
                    null
                )
            )
        } as Bundle
    }

    /**
     * Returns a bare Int rather than a Bundle, so a rejection is the plain value 5 and a success
     * is whatever code the use case reports.
     */
    override fun isBillingSupported(apiVersion: Int, packageName: String?): Int {
        if (packageName.isNullOrEmpty()) {
            return 5
        }
        this.packageName = packageName

        val msg = StringBuffer().apply {
            append("isBillingSupportedExtraParams() ==========").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())

        return runBlocking {
            // The product type is fixed to INAPP whatever the caller wants to check.
            isBillingSupportedUseCase.invokeToCode(
                IapIsBillingSupportedParams(
                    apiVersion,
                    packageName,
                    IapProductType.INAPP.value,
                    null
                )
            )
        } as Int
    }

    /**
     * Both the package and the purchase id must be non-empty before the consume use case is
     * reached.
     */
    override fun consumePurchase(apiVersion: Int, packageName: String?, purchaseId: String?): Bundle {
        if (packageName.isNullOrEmpty() || purchaseId.isNullOrEmpty()) {
            return createResultBundle(5)
        }
        this.packageName = packageName

        val msg = StringBuffer().apply {
            append("consumePurchaseExtraParams() ==============").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("purchaseId :: $purchaseId").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())

        return runBlocking {
            consumeUseCase.invokeToBundle(
                IapConsumeParams(
                    apiVersion,
                    packageName,
                    purchaseId,
                    null
                )
            )
        } as Bundle
    }

    override fun manageRecurringProduct(
        apiVersion: Int,
        packageName: String?,
        action: String?,
        purchaseId: String?
    ): Bundle {
        // All three strings must be non-empty. The action is passed through as given and is not
        // checked against any set of values here.
        if (packageName.isNullOrEmpty() || action.isNullOrEmpty() || purchaseId.isNullOrEmpty()) {
            return createResultBundle(5)
        }
        this.packageName = packageName

        val msg = StringBuffer().apply {
            append("manageRecurringProduct() =================").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("action :: $action").append('\n')
            append("purchaseId :: $purchaseId").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())

        return runBlocking {
            manageRecurringUseCase.invokeToBundle(
                IapRecurringParams(
                    apiVersion,
                    packageName,
                    action,
                    purchaseId
                )
            )
        } as Bundle
    }

    /**
     * No use case is involved: once the package is present, the reply is always code 0 plus a
     * "loginIntent" built locally.
     */
    override fun getLoginIntent(apiVersion: Int, packageName: String?): Bundle {
        if (packageName.isNullOrEmpty()) {
            return createResultBundle(5)
        }
        this.packageName = packageName

        val msg = StringBuffer().apply {
            append("getLoginIntent() =========================").append('\n')
            append("apiVersion :: $apiVersion").append('\n')
            append("packageName :: $packageName").append('\n')
            append("==========================================").append('\n')
        }
        Logger.debug(TAG, msg.toString())

        return Bundle().apply {
            putInt("responseCode", 0)
            // The intent carries the caller's uid and package as extras, so the receiving
            // component can tell which app asked. setPackage again limits it to one target
            // package.
            val intent = Intent("com.valralio.sdk.extern.ACTION_EXTERNAL_LOGIN").apply {
                setPackage("com.skt.skaf.OA00018282")
                putExtra("callingUid", Binder.getCallingUid())
                putExtra("package_name", packageName)
            }
            putParcelable("loginIntent", intent)
        }
    }

    /**
     * Only writes a debug line and changes no state.
     */
    fun logOnBind(intent: Intent?) {
        Logger.debug(TAG, "onBind() =========================")
    }

    /**
     * Clears the env and cache collaborators so later calls start from their emptied state. The
     * packageName field keeps its last value.
     */
    fun handleUnbind() {
        Logger.debug(TAG, "onUnbind() =========================")
        envUseCase.clear()
        iapCacheProvider.clear()
    }

    companion object {
        private const val TAG = "InAppPurchaseStub"
    }

}
