/*
 * Routes in-app purchase calls to one of two PurchaseApi services, commercial or sandbox, picked
 * per call by the isCommercial flag. Several methods choose an endpoint by apiVersion: below 6 the
 * version is sent as a plain int, and from 6 up it becomes a "v<n>" string such as "v6". Each
 * purchase call's response goes through responseToResponseBody, which turns an HTTP failure or an
 * empty body into IapRuntimeException. getEnv is the exception: it always asks the commercial
 * service and falls back to COMMERCIAL instead of throwing when the reply is unusable.
 */
package app.iap.extern

import com.google.gson.Gson
import com.valralio.service.core.exceptions.iap.IapRuntimeException
import com.valralio.service.data.inapp.EnvMode
import log.Logger
import api2.PurchaseApi
import calbenor.service.data.extern.common.dto.BaseDto
import calbenor.service.data.extern.purchase.PurchaseExternDataSource
import calbenor.service.data.extern.purchase.dto.iap.IapAcknowledgeDto
import calbenor.service.data.extern.purchase.dto.iap.IapConsumeDto
import calbenor.service.data.extern.purchase.dto.iap.IapEnvDto
import calbenor.service.data.extern.purchase.dto.iap.IapManageRecurringDto
import calbenor.service.data.extern.purchase.dto.iap.IapProductDetailDto
import calbenor.service.data.extern.purchase.dto.iap.IapPurchaseDto
import network.service.CommercialExternRetrofit
import network.service.SandboxExternRetrofit
import retrofit2.Response
import java.util.Locale

class IapExternDataSourceImpl(
    commercialExternRetrofit: CommercialExternRetrofit,
    sandboxExternRetrofit: SandboxExternRetrofit
) : PurchaseExternDataSource {
    /**
     * Both services are built once, at construction, from the same interface, so they differ only
     * in the Retrofit instance that creates them.
     */
    private val commercialService = commercialExternRetrofit.createService(PurchaseApi::class.java)
    private val sandboxService = sandboxExternRetrofit.createService(PurchaseApi::class.java)

    /**
     * true selects the commercial service and false the sandbox one; no other state is involved.
     */
    private fun getService(isCommercial: Boolean) =
        if (isCommercial) commercialService else sandboxService

    /**
     * This method has no branch for versions below 6, so apiVersion 5 is still formatted and sent
     * as "v5".
     */
    override suspend fun acknowledgePurchase(
        apiVersion: Int,
        packageName: String,
        sku: String,
        body: IapAcknowledgeDto.Request,
        isCommercial: Boolean
    ): IapAcknowledgeDto.Response =
        with(
            getService(isCommercial).acknowledgePurchase(
                java.lang.String.format(Locale.getDefault(), "v%d", apiVersion),
                packageName,
                sku,
                body
            )
        ) {
            responseToResponseBody(this)
        }

    /**
     * Unlike the V6 variant, the version goes to the API as an int and no sku is sent.
     */
    override suspend fun consumePurchaseV5(
        apiVersion: Int,
        packageName: String,
        body: IapConsumeDto.RequestV5,
        isCommercial: Boolean
    ): IapConsumeDto.ResponseV5 =
        with(getService(isCommercial).consumeV5(apiVersion, packageName, body)) {
            responseToResponseBody(this)
        }

    override suspend fun consumePurchaseV6(
        apiVersion: Int,
        packageName: String,
        sku: String,
        body: IapConsumeDto.RequestV6,
        isCommercial: Boolean
    ): IapConsumeDto.ResponseV6 =
        with(
            getService(isCommercial).consumeInApp(
                java.lang.String.format(Locale.getDefault(), "v%d", apiVersion),
                packageName,
                sku,
                body
            )
        ) {
            responseToResponseBody(this)
        }

    override suspend fun getEnv(
        apiVersion: Int,
        packageName: String,
        sku: String
    ): EnvMode {
        val body = IapEnvDto.Request(sku)
        // The environment is always looked up on the commercial server
        val result = if (apiVersion < 6) {
            // Versions below 6 call getEtcEnv with the int version, and the others call getEnv
            // with the "v<n>" string.
            getService(true).getEtcEnv(
                apiVersion,
                packageName,
                body
            )
        } else {
            getService(true).getEnv(
                java.lang.String.format(Locale.getDefault(), "v%d", apiVersion),
                packageName,
                body
            )
        }

        // Only reading the body is guarded here, so exceptions thrown by the network call above
        // still reach the caller.
        try {
            with(result.body()) {
                // A null body or any responseCode other than 0 skips this block and ends at the
                // COMMERCIAL default below.
                if (this != null && responseCode == 0) {
                    Logger.debug(
                        "IapExternDataSourceImpl",
                        "getEnv() - $this"
                    )

                    // SANDBOX is returned only when env equals its code, so any other or unknown
                    // value, for example a new mode, maps to COMMERCIAL.
                    return EnvMode.SANDBOX.takeIf { it.code == env }
                        ?: EnvMode.COMMERCIAL
                }
            }
        } catch (e: Exception) {
            Logger.warn("IapExternDataSourceImpl", "getEnv(): ${e.message}")
        }

        return EnvMode.COMMERCIAL
    }

    override suspend fun getProductDetails(
        apiVersion: Int,
        packageName: String,
        sku: String,
        body: IapProductDetailDto.Request,
        isCommercial: Boolean
    ): IapProductDetailDto.Response {
        // Below 6, getProductDetails gets the int version, and from 6 up getProducts gets the
        // formatted string.
        return (if (apiVersion < 6) {
            getService(isCommercial).getProductDetails(
                apiVersion,
                packageName,
                sku,
                body
            )
        } else {
            getService(isCommercial).getProducts(
                java.lang.String.format(Locale.getDefault(), "v%d", apiVersion),
                packageName,
                sku,
                body
            )
        }).run {
            responseToResponseBody(this)
        }
    }

    override suspend fun getPurchases(
        apiVersion: Int,
        packageName: String,
        sku: String,
        isPatch: Boolean,
        body: IapPurchaseDto.Request,
        isCommercial: Boolean
    ): IapPurchaseDto.Response {
        return (if (apiVersion < 6) {
            // The old endpoint takes no patch segment, so isPatch has no effect when apiVersion is
            // below 6.
            getService(isCommercial).getPurchaseList_v6(
                apiVersion,
                packageName,
                sku,
                body
            )
        } else {
            // When isPatch is false, an empty string is passed as the patch segment.
            val patch = if (isPatch) "patch/p1" else ""
            getService(isCommercial).getPurchases(
                java.lang.String.format(Locale.getDefault(), "v%d", apiVersion),
                packageName,
                sku,
                patch,
                body
            )
        }).run {
            responseToResponseBody(this)
        }
    }

    /**
     * The V5 form sends the int version and has no productId; the V6 form adds productId and the
     * "v<n>" string.
     */
    override suspend fun manageRecurringProductV5(
        apiVersion: Int,
        packageName: String,
        sku: String,
        body: IapManageRecurringDto.RequestV5,
        isCommercial: Boolean
    ): IapManageRecurringDto.ResponseV5 =
        getService(isCommercial).manageRecurringPaymentStatus(apiVersion, packageName, sku, body).run {
                responseToResponseBody(
                    this
                )
            }

    override suspend fun manageRecurringProductV6(
        apiVersion: Int,
        packageName: String,
        sku: String,
        productId: String,
        body: IapManageRecurringDto.RequestV6,
        isCommercial: Boolean
    ): IapManageRecurringDto.ResponseV6 =
        getService(isCommercial).manageAutoPayment(
            java.lang.String.format(Locale.getDefault(), "v%d", apiVersion),
            packageName,
            sku,
            productId,
            body
        ).run {
            responseToResponseBody(this)
        }

    /**
     * The success check comes first, so a failed response throws code 6 even when a body is
     * present, and only a successful response with no body throws code 9.
     */
    private fun <T : BaseDto.Response> responseToResponseBody(response: Response<T>): T =
        response.body().let {
            if (!response.isSuccessful) {
                // Gson encodes the error text as a quoted JSON string, or as "null" when there is
                // no error body.
                throw IapRuntimeException(6, Gson().toJson(response.errorBody()?.string()))
            }

            it ?: throw IapRuntimeException(9, "body is null")
        }
}
