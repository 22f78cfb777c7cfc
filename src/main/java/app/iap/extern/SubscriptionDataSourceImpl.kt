/*
 * Wraps the remote purchase and subscription endpoints behind SubscriptionDataSource and sends
 * each call to either a commercial or a sandbox service. Two pairs of Retrofit services are chosen
 * by an isCommercial flag. PurchaseApi calls take a "v7" version argument, while SubscriptionApi
 * calls take only the request DTO. Every call except verifyEnv passes its Retrofit Response
 * through handleResponse, which logs the body and turns an HTTP failure or an empty body into a
 * TracerException. verifyEnv instead catches errors while reading the body and falls back to
 * EnvMode.COMMERCIAL.
 */
package app.iap.extern

import com.valralio.service.data.inapp.EnvMode
import api2.PurchaseApi
import api2.SubscriptionApi
import app.errors2.TracerException
import log.Logger
import calbenor.service.data.extern.common.dto.BaseDto
import calbenor.service.data.extern.purchase.SubscriptionDataSource
import calbenor.service.data.extern.purchase.dto.iap.IapEnvDto
import calbenor.service.data.extern.purchase.dto.iap.IapSubscriptionDto
import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto
import network.service.CommercialExternRetrofit
import network.service.PpExternRetrofit
import network.service.SandboxExternRetrofit
import retrofit2.Response

class SubscriptionDataSourceImpl(
    commercialExternRetrofit: CommercialExternRetrofit,
    sandboxExternRetrofit: SandboxExternRetrofit,
    ppExternRetrofit: PpExternRetrofit,
) : SubscriptionDataSource {

    /**
     * The services are created once at construction and reused for every call. The sandbox
     * Retrofit instance builds both sandboxApi and sandboxPpApi, so sandbox traffic for both
     * interfaces goes through the same Retrofit object.
     */
    private val commercialApi = commercialExternRetrofit.createService(PurchaseApi::class.java)
    private val sandboxApi = sandboxExternRetrofit.createService(PurchaseApi::class.java)
    private val ppApi = ppExternRetrofit.createService(SubscriptionApi::class.java)
    private val sandboxPpApi = sandboxExternRetrofit.createService(SubscriptionApi::class.java)

    /**
     * true selects the commercial PurchaseApi and false the sandbox one. Several methods pass a
     * constant here instead of their own flag.
     */
    private fun selectApi(isCommercial: Boolean) =
        if (isCommercial) commercialApi else sandboxApi

    /**
     * Works like selectApi, but picks between the two SubscriptionApi services.
     */
    private fun selectPpApi(isCommercial: Boolean) =
        if (isCommercial) ppApi else sandboxPpApi

    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseDto.Response> Response<*>.handleResponse(): T {
        try {
            // Logs the caller's class, method and line together with the response body
            val e = Throwable().stackTrace[1]
            // Index 0 is this frame, so index 1 is the method that invoked handleResponse, which
            // is the method named in the log line.
            val c = e.className
            // Keeps only the simple class name. For example,
            // "app.iap.extern.SubscriptionDataSourceImpl" becomes "SubscriptionDataSourceImpl".
            // With no dot, lastIndexOf returns -1, so the substring starts at 0 and the whole name
            // is kept.
            val className = c.substring(c.lastIndexOf(".") + 1)
            Logger.debug(TAG, "[$className] ${e.methodName}()[${e.lineNumber}] >> ${body()}")
        } catch (e: Exception) {
            // A failure while logging is only reported. It never stops the response from being
            // handled below.
            Logger.error(TAG, "handleResponse(): ${e.message}")
        }

        // The body is read before the status check. For a failed response Retrofit's body() is
        // null, and the details are in errorBody() instead.
        val body = this.body() as BaseDto.Response?
        if (!this.isSuccessful) {
            // The status check runs before the null check, so an HTTP error is reported with its
            // code and error text rather than as "body is null".
            throw TracerException.CodeMessageException(this.code(), this.errorBody()?.string())
        }
        if (body == null) throw TracerException.SimpleException("body is null")

        // Because of type erasure this cast is unchecked. A body of the wrong type only fails with
        // a ClassCastException where the caller uses the result.
        return body as T
    }

    /**
     * The requested mode is sent only as its code. The returned mode comes from the server's
     * reply.
     */
    override suspend fun verifyEnv(mode: EnvMode, packageName: String): EnvMode {
        val requestBody = IapEnvDto.Request(packageName, mode.code)
        // Always uses the commercial service, whatever mode is passed in.
        val response = selectApi(true).verifyEnv(
            "v7",
            requestBody
        )

        // The try guards only the reading of the body. An exception from the network call above
        // propagates to the caller.
        try {
            val body = response.body() as IapEnvDto.Response?
            Logger.debug(TAG, "verifyEnv() - $body")

            // Only responseCode 0 is trusted. For example, a null body or responseCode 1 gives
            // COMMERCIAL, and responseCode 0 with env equal to EnvMode.SANDBOX.code gives SANDBOX.
            return if (body != null && body.responseCode == 0) {
                if (EnvMode.SANDBOX.code == body.env) EnvMode.SANDBOX else EnvMode.COMMERCIAL
            } else {
                EnvMode.COMMERCIAL
            }
        } catch (e: Exception) {
            Logger.error(TAG, "verifyEnv(): ${e.message}")
            return EnvMode.COMMERCIAL
        }
    }

    override suspend fun getSubscriptionList(
        requestDto: IapSubscriptionDto.SubscriptionListRequest,
        isCommercial: Boolean
    ): IapSubscriptionDto.SubscriptionListResponse =
        selectApi(isCommercial).getSubscriptionList(
            "v7",
            requestDto
        ).handleResponse()

    override suspend fun getSubscriptionDetail(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.Request,
        isCommercial: Boolean
    ): IapSubscriptionDto.Response =
        selectApi(isCommercial).updateSubscription(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    override suspend fun pauseSubscription(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.PauseRequest,
        isCommercial: Boolean
    ): IapSubscriptionDto.Response =
        selectApi(isCommercial).pauseSubscription(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    override suspend fun unpauseSubscription(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.Request,
        isCommercial: Boolean
    ): IapSubscriptionDto.Response =
        selectApi(isCommercial).unpauseSubscription(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    override suspend fun renewalSubscription(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.Request,
        isCommercial: Boolean
    ): IapSubscriptionDto.Response =
        selectApi(isCommercial).renewSubscription(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    /**
     * Always uses the sandbox PurchaseApi, and there is no isCommercial parameter.
     * updateNextPaymentStatus below does the same.
     */
    override suspend fun getNextPaymentStatus(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.NextPaymentStatusRequest
    ): IapSubscriptionDto.NextPaymentStatusResponse =
        selectApi(false).getNextPaymentStatus(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    override suspend fun updateNextPaymentStatus(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.NextPaymentStatusRequest
    ): IapSubscriptionDto.NextPaymentStatusResponse =
        selectApi(false).updateNextPaymentStatus(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    override suspend fun getPaymentMethod(
        packageName: String,
        requestDto: PPSubscriptionDto.PaymentMethodRequest,
        isCommercial: Boolean
    ): PPSubscriptionDto.PaymentMethodResponse =
        selectPpApi(isCommercial).paymentMethod(
            requestDto
        ).handleResponse()

    /**
     * Sends the request to the same changeReady endpoint as changePaymentMethod, so the two
     * methods produce identical calls for the same DTO.
     */
    override suspend fun updateSubscription(
        requestDto: PPSubscriptionDto.SubsChangeReadyRequest,
        isCommercial: Boolean
    ): PPSubscriptionDto.SubsChangeReadyResponse =
        selectPpApi(isCommercial).changeReady(
            requestDto
        ).handleResponse()

    override suspend fun changePaymentMethod(
        changeReady: PPSubscriptionDto.SubsChangeReadyRequest,
        isCommercial: Boolean
    ): PPSubscriptionDto.SubsChangeReadyResponse =
        selectPpApi(isCommercial).changeReady(
            changeReady
        ).handleResponse()

    override suspend fun cancelSubscription(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.Request,
        isCommercial: Boolean
    ): IapSubscriptionDto.Response =
        selectApi(isCommercial).cancelSubscription(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    override suspend fun reactivateSubscription(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.Request,
        isCommercial: Boolean
    ): IapSubscriptionDto.Response =
        selectApi(isCommercial).reactivateSubscription(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    /**
     * Always uses the commercial service, and no seller product id is part of the path arguments.
     */
    override suspend fun getServiceSubscriptionStatus(
        packageName: String,
        requestDto: IapSubscriptionDto.Request
    ): IapSubscriptionDto.ServiceSubscriptionStatusResponse =
        selectApi(true).getServiceSubscriptionStatus(
            "v7",
            packageName,
            requestDto
        ).handleResponse()

    override suspend fun confirmSubscriptionPriceChange(
        packageName: String,
        sellerProductId: String,
        requestDto: IapSubscriptionDto.PriceChangeRequest,
        isCommercial: Boolean
    ): IapSubscriptionDto.Response =
        selectApi(isCommercial).confirmPriceChange(
            "v7",
            packageName,
            sellerProductId,
            requestDto
        ).handleResponse()

    companion object {
        // Log tag shared by handleResponse and verifyEnv.
        private const val TAG = "SubscriptionDataSourceImpl"
    }
}
