/*
 * Switches the app onto test server URLs when a companion tracer app is installed and supplies
 * settings. initialize checks that the tracer package is present, then runs loadFromDb on an IO
 * coroutine. loadFromDb reads the first row of the tracer's content provider, but only if that
 * provider is signed with this app's key, and passes its JSON to applyTracerDto. applyTracerDto
 * stores the parsed TracerDto on the shared EmulateServerConfig. When test mode is set, it copies
 * each server URL into UrlOverrides, enables the overrides, and sets test mode and log flags on
 * AppEnvironment.
 */
package emulate

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import provider.AppAssistProvider
import p9.EmulateListener
import app.config.AppEnvironment
import log.Logger
import app.testconfig.TraceData as TestConfig
import com.google.gson.Gson
import com.calbenor.common.service.impl.kor.data.TracerDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import urls.kor.UrlOverrides

/**
 *idcQa 테스트 서버 설정
 **/
class EmulateManager(
    private val context: Context,
    private val appAssistProvider: AppAssistProvider,
    private val idcTestEnvironment: EmulateServerConfig
) : EmulateListener {
    /**
     * Written only in applyTracerDto, after the URLs are injected, so it reflects the CCS URL from
     * the most recently applied tracer data.
     */
    private var isQaServer = false

    private var settings = TestConfig()

    companion object {

        // Parsed once on first use and shared by the provider lookup and the query in loadFromDb.
        private val contentUriLazy = lazy {
            Uri.parse("content://com.skplanet.tstore.shopclienttracer.data")
        }

        private fun getContentUri(): Uri = contentUriLazy.value

    }

    /**
     * The load runs in a new coroutine scope on the IO dispatcher, so initialize returns before
     * any URL is overridden and gives callers nothing to wait on.
     */
    override fun initialize(brandId: String) {
        if (appAssistProvider.isPackageInstalled("com.skplanet.tstore.shopclienttracer")) {
            CoroutineScope(Dispatchers.IO).launch {
                loadFromDb()
            }
        }
    }

    /**
     * Several targets share one source: TSC and SGC both take getSgcUrl, SDK APIs and OpenAPI take
     * getOpenApiUrl, SBPP and log take getIapLogUrl, and CDN and CM CI take getCiUrl. A key
     * missing from the tracer data arrives here as an empty string and is set unchanged.
     */
    private fun injectUrls() {

        idcTestEnvironment.apply {
            UrlOverrides.setCcsUrl(getCcsUrl())
            UrlOverrides.setTscUrl(getSgcUrl())
            UrlOverrides.setSgcUrl(getSgcUrl())
            UrlOverrides.setDntaUrl(getTaUrl())
            UrlOverrides.setPayUrl(getPayPlanetUrl())
            UrlOverrides.setOpenApiUrl(getOpenApiUrl())
            UrlOverrides.setPushUrl(getPusUrl())
            UrlOverrides.setSdkApisUrl(getOpenApiUrl())
            UrlOverrides.setSbppUrl(getIapLogUrl())
            UrlOverrides.setLogUrl(getIapLogUrl())
            UrlOverrides.setOnepayUrl(getOnePayUrl())
            UrlOverrides.setMobileUrl(getMobileUrl())
            UrlOverrides.setImgUrl(getImgOnestoreServerUrl())
            UrlOverrides.setPurchaseUrl(getBmsUrl())
            UrlOverrides.setCdnUrl(getCiUrl())
            UrlOverrides.setIapDevUrl(getDmpCertificateUrl())
            UrlOverrides.setWinbackUrl(getWinbackUrl())
            UrlOverrides.setDataUrl(getSelfTestUrl())
            UrlOverrides.setCmCiUrl(getCiUrl())
            Logger.debug("EmulateManager", "injectUrl : " + UrlOverrides.getCcsUrl())
        }
    }

    private fun applyTracerDto(data: String) {
        // This assignment must come before injectUrls, because every getter reads its server data
        // from this field. Gson yields null for empty input, which the check below handles.
        idcTestEnvironment.tracerDto = Gson().fromJson(data, TracerDto::class.java)
        val dto = idcTestEnvironment.tracerDto
        if (dto == null) {
            Logger.warn("EmulateManager", "tracerDto is null")
            return
        }

        if (dto.serverSettingDto.isTestMode) {
            injectUrls()
            // Example: a CCS value containing "qa-" makes this true, while a missing CCS key
            // leaves an empty URL and makes it false.
            isQaServer = UrlOverrides.getCcsUrl().contains("qa-")
            // Enabled only after every URL above has been set.
            UrlOverrides.setOverrideEnabled(true)
            AppEnvironment.setTestMode(true)
            Logger.debug("EmulateManager", "showLog : ${dto.serverSettingDto.isShowOSSLog}")
            Logger.debug("EmulateManager", "showLog : ${dto.serverSettingDto.isShowOSCLog}")
            Logger.debug("EmulateManager", "showLog : ${dto.serverSettingDto.isShowServerLog}")

            Logger.debug("EmulateManager", "isShowFbNate : ${dto.deviceSettingDto.isShowFbNate}")
            AppEnvironment.setShowFbNate(dto.deviceSettingDto.isShowFbNate)

            // The OSC flag is logged above, but only the OSS and server flags are passed on.
            AppEnvironment.setShowLog(
                dto.serverSettingDto.isShowOSSLog,
                dto.serverSettingDto.isShowServerLog
            )
        }
    }

    /**
     * Returns without changing anything if the provider cannot be resolved or fails the signature
     * check.
     */
    fun loadFromDb() {
        Logger.debug("EmulateManager", "loadFromDB")
        val provider = context.packageManager.resolveContentProvider(getContentUri().authority!!, 0)
        // Only a provider whose package is signed with the same certificate as this app is read.
        if (provider == null || context.packageManager.checkSignatures(context.packageName, provider.packageName) != PackageManager.SIGNATURE_MATCH) return
        // use closes the cursor on every path, and a null cursor skips the block entirely.
        context.contentResolver.query(getContentUri(), null, null, null, null)?.use { cursor ->
            if (cursor.count > 0) {
                // Only the first row is read, and any further rows are ignored.
                cursor.moveToFirst()
                val data: String = cursor.getString(cursor.getColumnIndex("data"))
                try {
                    applyTracerDto(data = data)
                } catch (e: JSONException) {
                    Logger.error("EmulateManager", "loadFromDB", e)
                }
            }
        }

    }

}
