/*
 * Turns a RunnableResult into a OneStoreResult when the store can supply a product for sale for
 * its package. resolve first checks the shape of the package name. tryResolveOneStore then checks
 * the installed version, queries the open API with a blocking timeout, and accepts the answer only
 * with a non-empty product id and a single sale status code. Each failed check returns the input
 * result unchanged, so callers always get a usable result.
 */
package app.urlparse

import com.valralio.service.data.response.payment.UrlParsedResult
import com.valralio.service.data.response.payment.UrlParsedResult.RunnableResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import log.Logger
import openapi.OpenApiUseCase
import provider.AppAssistProvider

class OneStoreUrlFinder(
    private val appAssist: AppAssistProvider,
    private val appVersionUseCase: OpenApiUseCase
) {

    fun resolve(result: RunnableResult): UrlParsedResult {
        Logger.debug(TAG, "invoke: $result")

        return if (result.packageName.isValidPackageName()) {
            tryResolveOneStore(result)
        } else {
            result
        }
    }

    private fun String.isValidPackageName(): Boolean {
        if (isEmpty()) return false
        // The first segment must be letters only. "com.example.app_2" matches, while "1app",
        // "com..app" and "a1.b" do not.
        val regex = Regex("^[a-zA-Z]+(\\.[a-zA-Z][a-zA-Z0-9_]*)*$")
        return this.matches(regex)
    }

    private fun tryResolveOneStore(result: RunnableResult): UrlParsedResult {
        if (!isVersionSupported()) {
            return result
        }

        val appVersionDto = fetchAppVersionInfo(result.packageName)

        if (appVersionDto == null) {
            return result
        }

        Logger.debug(TAG, "AppVersionDto(prodId=${appVersionDto.prodId}, title=${appVersionDto.title})")

        val productId = appVersionDto.prodId
        val saleStatusCd = appVersionDto.saleStatusCd

        // A blank product id or any other sale status keeps the RunnableResult.
        if (productId.isNotEmpty() && saleStatusCd == "PD000403") {
            return UrlParsedResult.OneStoreResult(
                url = result.url,
                productId = productId,
                storePackageName = appAssist.packageName(),
                title = appVersionDto.title
            )
        }

        return result
    }

    /**
     * This blocks the calling thread until the query finishes or the 3000 ms timeout elapses.
     * On timeout it returns null, so resolve returns the input result.
     */
    private fun fetchAppVersionInfo(packageName: String) = runBlocking(Dispatchers.IO) {
        withTimeoutOrNull(3000) {
            appVersionUseCase(packageName)
        }
    }

    /**
     * Compares the version code of the package that appAssist.packageName() reports, which is also
     * used as storePackageName in the result.
     */
    private fun isVersionSupported(): Boolean {
        val packageName = appAssist.packageName()
        val versionCode = appAssist.getVersionCode(packageName)
        Logger.debug(TAG, "$packageName versionCode >>> $versionCode")
        // The comparison is strict, so version code 60400 itself counts as unsupported.
        return versionCode > 60400
    }

    companion object {
        private const val TAG = "UrlFindInOneStoreUseCase"
    }
}
