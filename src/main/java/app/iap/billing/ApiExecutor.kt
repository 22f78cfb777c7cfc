package app.iap.billing

import com.valralio.service.data.response.OneStoreResult

/**
 * Runs one billing server request for a calling app (IapExecuteManager picks the implementation: MobileApiExecutor,
 * or ApiExecutorImpl in a cross-platform build). It gets a login token, checks the caller when requestValidation is set,
 * runs the request with the token, and on code 10 logs in again and retries once. Failures come back as
 * OneStoreResult.Failure with the billing response code as text.
 */
interface ApiExecutor {
    suspend operator fun invoke(
        apiVersion: Int,
        packageName: String,
        requestValidation: Boolean,
        request: suspend (String) -> OneStoreResult<Any>
    ): OneStoreResult<Any>

    /**
     * The name the billing use cases call. The result is the request's own result or a failure, so it carries the data
     * type T of the repository call the use case makes (IapRepository answers OneStoreResult<Any>).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> execute(
        apiVersion: Int,
        packageName: String,
        requestValidation: Boolean = true,
        request: suspend (String) -> OneStoreResult<Any>
    ): OneStoreResult<T> = invoke(apiVersion, packageName, requestValidation, request) as OneStoreResult<T>
}
