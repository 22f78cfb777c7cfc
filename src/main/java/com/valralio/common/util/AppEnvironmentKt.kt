/*
 * Resolves service base URLs: in QA mode each getter looks up its host key in the JSON held in
 * AppEnvironment.SERVER_DATA, otherwise it returns the commercial default directly.
 */
@file:JvmName("AppEnvironmentKt")

package com.valralio.common.util

import com.valralio.ccs.emul.EmulateSetter
import com.valralio.ccs.host.HostManager
import org.json.JSONObject

fun getOneStoreLogUrl(): String {
    return if (isQAMode()) getUrl(EmulateSetter.HOST_IAP_LOG, HostManager.iapLog) else HostManager.iapLog
}

fun getCenterApiUrl(): String {
    val defaultUrl = AppEnvironment.API_CENTER_COMMERCIAL_URL
    return if (isQAMode()) getUrl(EmulateSetter.HOST_API_CENTER, defaultUrl) else defaultUrl
}

fun getCenterApiSandBoxUrl(): String {
    val defaultUrl = AppEnvironment.API_CENTER_COMMERCIAL_SANDBOX_URL
    return if (isQAMode()) getUrl(EmulateSetter.HOST_API_CENTER_SANDBOX, defaultUrl) else defaultUrl
}

fun getPayPlanetUrl(): String {
    val defaultUrl = AppEnvironment.PP_COMMERCIAL
    return if (isQAMode()) getUrl(EmulateSetter.HOST_PP, defaultUrl) else defaultUrl
}

fun getDmpUrl(): String {
    val defaultUrl = AppEnvironment.DMP_URL
    return if (isQAMode()) getUrl(EmulateSetter.HOST_DMP_DOMAIN, defaultUrl) else defaultUrl
}

private fun getUrl(host: String, defaultUrl: String): String {
    // SERVER_DATA is parsed on every call. optString gives an empty result for a missing key, so
    // ifEmpty falls back to defaultUrl. Text that is not valid JSON makes the JSONObject
    // constructor throw.
    val hostString = JSONObject(AppEnvironment.SERVER_DATA).optString(host)
    return hostString.ifEmpty { defaultUrl }
}

/**
 * QA 모드 여부. 지정된 url 을 사용할지 결정한다.
 * @return true 이면 QA 모드 입니다.
 */
fun isQAMode(): Boolean {
    // This is a plain substring test, so "QA1" anywhere in SERVER_DATA, even inside a value, turns
    // on QA mode.
    return AppEnvironment.SERVER_DATA.contains("QA1")
}

fun showServerlog(): Boolean {
    return AppEnvironment.SHOW_SERVER_LOG
}
