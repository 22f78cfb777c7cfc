/*
 * Reads test and QA settings from a companion tracer app's content provider and pushes them into
 * global configuration. loadForBrand first checks that the tracer package is installed. loadTracer
 * then runs six fetchers, each querying one provider path through ContentResolver.call, and builds
 * one TracerDto from the results. When test mode is on, it also sets AppEnvironment log and beta
 * flags and AppConfig.enabled. Finally it stores a TestConfig snapshot, hands the DTO to the
 * UrlProvider, and copies that provider's URLs into AppConfig, in that order.
 */
package app.tracer

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import provider.AppAssistProvider
import com.calbenor.common.service.impl.glb.data.TracerDto
import config.AppConfig
import p9.EmulateListener
import app.config.AppEnvironment
import log.Logger
import app.testconfig.TraceData as TestConfig

class TracerLoader(
    private val context: Context,
    private val appAssistProvider: AppAssistProvider,
    private val globalAzureTestEnvironment: UrlProvider
) : EmulateListener {
    /**
     * Replaced as a whole by applyTracerState on each load and read nowhere else in this class.
     */
    private var tracerState: TestConfig = TestConfig()
    /**
     * Only ever set inside the test-mode branch of loadTracer, so a later load without test mode
     * leaves an earlier true in place.
     */
    private var isQaEnv: Boolean = false

    /**
     * Keys are host package names and values are the matching tracer app packages.
     */
    private val brandPackageMap = mapOf(
        "com.calbenor.gaa.storeapp" to "com.calbenor.gaa.tracer",
        "com.dti.folderlauncher" to "com.dti.folderlauncher.tracer"
    )
    /**
     * Resolved once from the host package. For a host not in the map it is empty, and both the
     * install check and the provider authority then use that empty name.
     */
    private val tracerPackageName by lazy { brandPackageMap[context.packageName] ?: "" }

    private fun tracerUri(path: String): Uri {
        val authority = "$tracerPackageName.provider"
        val provider = context.packageManager.resolveContentProvider(authority, 0)
        if (provider == null ||
            context.packageManager.checkSignatures(context.packageName, provider.packageName) != PackageManager.SIGNATURE_MATCH
        ) throw SecurityException("Provider signature mismatch: $authority")
        return Uri.parse("content://$authority/$path")
    }

    /**
     * Sends the brand bundle and maps the reply. A null reply or any throwable, including the
     * signature check, yields a default BaseUrlDto.
     */
    private fun fetchBaseUrl(arg: Bundle): TracerDto.BaseUrlDto = try {
        val result = context.contentResolver.call(tracerUri("baseUrl"), "baseUrl", null, arg)
        result?.let {
            val testApplied = it.getString("test_applied").toBooleanByLength()
            val baseUrl = it.getString("base_url", "").orEmpty()
            // The third field is true when the base URL contains "qa-", the same test loadTracer
            // uses for isQaEnv.
            TracerDto.BaseUrlDto(testApplied, baseUrl, baseUrl.contains("qa-")).also {
                Logger.log("testApplied : $testApplied") }
        } ?: TracerDto.BaseUrlDto()
    } catch (e: Throwable) { TracerDto.BaseUrlDto() }

    /**
     * Flags come from strings through toBooleanByLength, and the three update times are read as
     * longs. Any failure returns the default AutoUpdateDto.
     */
    private fun fetchAutoUpdate(): TracerDto.AutoUpdateDto = try {
        val result = context.contentResolver.call(tracerUri("update"), "update", null, null)
        result?.let {
            TracerDto.AutoUpdateDto(
                it.getString("force_update").toBooleanByLength(),
                it.getString("force_update_noti").toBooleanByLength(),
                it.getString("fail_log_write").toBooleanByLength(),
                it.getString("history_log_write").toBooleanByLength(),
                it.getString("game_enable").toBooleanByLength(),
                it.getLong("game_update_time").toLongOrZero(),
                it.getString("game_test_enable").toBooleanByLength(),
                it.getString("app_enable").toBooleanByLength(),
                it.getLong("app_update_time").toLongOrZero(),
                it.getString("app_test_enable").toBooleanByLength(),
                it.getString("seed_enable").toBooleanByLength(),
                it.getLong("seed_update_time").toLongOrZero(),
                it.getString("seed_test_enable").toBooleanByLength()
            )
        } ?: TracerDto.AutoUpdateDto()
    } catch (e: Throwable) { TracerDto.AutoUpdateDto() }

    /**
     * Three log display flags, each true for a non-empty string. Defaults are used on a null reply
     * or an error.
     */
    private fun fetchLogState(): TracerDto.LogStateDto = try {
        val result = context.contentResolver.call(tracerUri("logs"), "logs", null, null)
        result?.let {
            TracerDto.LogStateDto(
                it.getString("log_display").toBooleanByLength(),
                it.getString("server_log_display").toBooleanByLength(),
                it.getString("time_taken_log_display").toBooleanByLength()
            )
        } ?: TracerDto.LogStateDto()
    } catch (e: Throwable) { TracerDto.LogStateDto() }

    /**
     * Takes the same brand bundle as fetchBaseUrl and maps thirteen URL strings, with a missing
     * key becoming an empty string.
     */
    private fun fetchOtherUrls(arg: Bundle): TracerDto.OtherUrlDto = try {
        val result = context.contentResolver.call(tracerUri("urls"), "urls", null, arg)
        result?.let {
            TracerDto.OtherUrlDto(
                it.getString("cdn_url", "").orEmpty(),
                it.getString("img_url", "").orEmpty(),
                it.getString("auto_url", "").orEmpty(),
                it.getString("push_url", "").orEmpty(),
                it.getString("dnta_url", "").orEmpty(),
                it.getString("down_url", "").orEmpty(),
                it.getString("market_url", "").orEmpty(),
                it.getString("mobile_url", "").orEmpty(),
                it.getString("one_pay_url", "").orEmpty(),
                it.getString("ppweb_url", "").orEmpty(),
                it.getString("cert_url", "").orEmpty(),
                it.getString("open_api_url", "").orEmpty(),
                it.getString("emergency_url", "").orEmpty()
            )
        } ?: TracerDto.OtherUrlDto()
    } catch (e: Throwable) { TracerDto.OtherUrlDto() }

    /**
     * Reads the live and sandbox SDK URLs and falls back to a default SdkUrlDto on null or error.
     */
    private fun fetchSdkUrls(): TracerDto.SdkUrlDto = try {
        val result = context.contentResolver.call(tracerUri("sdkUrls"), "sdkUrls", null, null)
        result?.let {
            TracerDto.SdkUrlDto(
                it.getString("sdk_api_url").orEmpty(),
                it.getString("sdk_api_sandbox_url").orEmpty()
            )
        } ?: TracerDto.SdkUrlDto()
    } catch (e: Throwable) { TracerDto.SdkUrlDto() }

    /**
     * Six settings switches read as non-empty strings. For example, "0" or "false" still map to
     * true.
     */
    private fun fetchSettings(): TracerDto.SettingsDto = try {
        val result = context.contentResolver.call(tracerUri("settings"), "settings", null, null)
        result?.let {
            TracerDto.SettingsDto(
                it.getString("test_menu_active").toBooleanByLength(),
                it.getString("skip_upgrade").toBooleanByLength(),
                it.getString("roaming_onoff").toBooleanByLength(),
                it.getString("beta_onoff").toBooleanByLength(),
                it.getString("nps_test_onoff").toBooleanByLength(),
                it.getString("screen_capture_onoff").toBooleanByLength()
            )
        } ?: TracerDto.SettingsDto()
    } catch (e: Throwable) { TracerDto.SettingsDto() }

    /**
     * Copies the UrlProvider's current getters into AppConfig. It must run after setTracerDto,
     * because those getters read the DTO stored last. It runs whether or not test mode was
     * enabled.
     */
    private fun applyEnvironment() {
        AppConfig.run {
            settingC = globalAzureTestEnvironment.baseUrl2
            settingD = globalAzureTestEnvironment.autoUpdateUrl2
            settingE = globalAzureTestEnvironment.dntaUrl2
            settingF = globalAzureTestEnvironment.downloadUrl2
            settingG = globalAzureTestEnvironment.pushUrl2
            settingK = globalAzureTestEnvironment.sdkUrl2
            settingL = globalAzureTestEnvironment.sdkTestUrl
            settingH = globalAzureTestEnvironment.ppWebUrl2
            settingI = globalAzureTestEnvironment.openApiUrl2
            settingJ = globalAzureTestEnvironment.appLogUrl2
            settingM = globalAzureTestEnvironment.onePayUrl2
            settingN = globalAzureTestEnvironment.mobileWebUrl2
            settingO = globalAzureTestEnvironment.imgUrl2
            // This field gets a fixed value decoded inside UrlProvider rather than anything
            // fetched from the tracer.
            settingP = globalAzureTestEnvironment.encodedDefaultValue
            // The alternate marketing address goes to its own field.
            settingQ = globalAzureTestEnvironment.marketingUrlAlt
            settingR = globalAzureTestEnvironment.marketingUrl2
            settingS = globalAzureTestEnvironment.cdnUrl2
            Logger.log("env : ${snapshot()}")
        }
    }

    /**
     * Truth means "present and non-empty": null and "" give false, and any other text gives true.
     */
    private fun String?.toBooleanByLength(): Boolean = !isNullOrEmpty()

    private fun Long?.toLongOrZero(): Long = this ?: 0L

    private fun String?.orEmpty(): String = this ?: ""

    /**
     * Builds a fresh TestConfig from all four DTO sections, so fields the tracer did not send take
     * the DTO defaults.
     */
    private fun applyTracerState(dto: TracerDto) {
        tracerState = TestConfig(
            isEnabledTestMode = dto.baseUrlDto.testModeEnabled,
            isEnabledBeta = dto.settingsDto.betaEnabled,
            isEnabledNPSTestMode = dto.settingsDto.npsPopupTestEnable,
            isEnabledDownloadTimeChecker = dto.logStateDto.showTimeChecker,
            isEnabledCoreAppUpdateTest = dto.autoUpdateDto.coreAppUpdate,
            isEnabledUpdateTestForAppTest = dto.autoUpdateDto.updateTestModeEnabledForApp,
            updateTestTimeForApp = dto.autoUpdateDto.testAppAutoUpdateTime,
            isSupportCheckForAppAutoUpdateTest = dto.autoUpdateDto.testIsAutoUpdateSupportCheck,
            isEnabledUpdateTestForGameTest = dto.autoUpdateDto.updateTestModeEnabledForGame,
            updateTestTimeForGame = dto.autoUpdateDto.testGameAutoUpdateTime,
            isSupportCheckForGameAutoUpdateTest = dto.autoUpdateDto.testIsAutoUpdateSupportCheckForGame,
            isEnabledUpdateTestForSeedTest = dto.autoUpdateDto.updateTestModeEnabledForSeed,
            updateTestTimeForSeed = dto.autoUpdateDto.testSeedAutoUpdateTime,
            isSupportCheckForSeedAutoUpdateTest = dto.autoUpdateDto.testIsAutoUpdateSupportCheckForSeed,
            isEnabledUnLimitNotifyAlarmTest = dto.autoUpdateDto.updateNotifyNoLimitCheck,
            isNotEnabledAutoUpdateForAppCategory = dto.settingsDto.skipUpgrade,
            isEnabledVirtualRoamingTest = dto.settingsDto.virtualRoaming,
            isAllowedShowTestMenuOnMy = dto.settingsDto.testMenuActive,
            isAllowedWriteUpdateFailLog = dto.autoUpdateDto.autoUpdateFailWriteLog,
            isAllowedWriteUpdateLog = dto.autoUpdateDto.autoUpdateFailWriteLog,
            isAllowedScreenCapture = dto.settingsDto.screenCaptureEnabled,
            isAllowedLogPrint = dto.logStateDto.isDefaultOnestoreLog,
            isAllowedServerLog = dto.logStateDto.showServerLog
        )
        Logger.log("tracer enabled : ${tracerState.isEnabledTestMode}")
    }

    /**
     * The brand_id bundle goes only to the baseUrl and urls calls. Each fetcher fails on its own,
     * so one broken path resets only its section to defaults.
     */
    private fun loadTracer(brandId: String) {
        val arg = Bundle().apply { putString("brand_id", brandId) }
        val urlProvider = globalAzureTestEnvironment
        val tracerDto = TracerDto(
            baseUrlDto = fetchBaseUrl(arg),
            otherUrlDto = fetchOtherUrls(arg),
            settingsDto = fetchSettings(),
            autoUpdateDto = fetchAutoUpdate(),
            sdkUrlDto = fetchSdkUrls(),
            logStateDto = fetchLogState()
        )

        // The environment flags, isQaEnv and AppConfig.enabled change only when the tracer reports
        // test mode.
        if (tracerDto.baseUrlDto.testModeEnabled) {
            AppEnvironment.run {
                setDefaultLogEnabled(tracerDto.logStateDto.isDefaultOnestoreLog)
                setServerLogEnabled(tracerDto.logStateDto.showServerLog)
                setBetaEnabled(tracerDto.settingsDto.betaEnabled)
            }
            isQaEnv = tracerDto.baseUrlDto.baseUrl.contains("qa-")
            AppConfig.enabled = true
        }

        applyTracerState(tracerDto)
        // Must precede applyEnvironment, which reads URLs back out of this provider.
        urlProvider.setTracerDto(tracerDto)
        applyEnvironment()
        Logger.log("finish load")
    }

    /**
     * Entry point from EmulateListener. Without the tracer package installed, nothing is fetched
     * and no state changes beyond the log line.
     */
    override fun loadForBrand(brandId: String) {
        // The check uses the same package name that tracerUri derives from brandPackageMap.
        if (appAssistProvider.isPackageInstalled(tracerPackageName)) {
            loadTracer(brandId)
        } else {
            Logger.log("tracer is not install")
        }
    }

    companion object
}
