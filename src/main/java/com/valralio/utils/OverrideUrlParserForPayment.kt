/*
 * Turns a URL intercepted from a payment page into a UrlParsingInfo naming the card app it
 * targets, or throws OssCommonException when the URL is unsupported. parsingOverrideUrl returns
 * early for ispmobile URLs. Otherwise it extracts a package name by scheme, checks its form,
 * applies a version gate and an appAssist check, and then either returns the ISP package directly
 * or asks a remote seed service for the app's title and gcId. The seed request blocks the calling
 * thread for up to five seconds. destroy clears compositeDisposable.
 */
package com.valralio.utils

import android.content.Context
import android.net.Uri

import com.valralio.common.exception.OssCommonException
import com.valralio.storeapi.datamanager.model.ccs.CcsSeedAppDto

import d8.m_2

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import log.Logger

import v6.b_2

class OverrideUrlParserForPayment(
    val context: Context,
    val uuid: String,
) {
    private val TAG = "AppCardManager"
    private val ISP_SCHEME = "ispmobile"
    private val ISP_DOWNLOAD_COMMAND = "INICIS/ISP/MOBILEISP/"
    private val ISP_PACKAGE_NAME = "kvp.jjy.MispAndroid320"
    private val PLAY_GOOGLE_PATH = "store/apps/details"

    val appAssist: u6.a_2
        get() = r7.a_2.a.e()

    fun destroy() {
        compositeDisposable.clear()
    }

    /**
     * Unrecognised schemes and parse failures yield an empty string, which parsingOverrideUrl then
     * rejects through isValidPackageName.
     */
    private fun getAppCardPackageNameFromURL(uri: Uri, strUrl: String): String {
        Logger.c(TAG, "scheme " + uri.scheme)
        return when (uri.scheme) {
            "intent" -> parseIntentScheme(uri)
            "market" -> uri.getQueryParameter("id") ?: ""
            "tstore",
            "onestore",
            -> b_2.a(strUrl.contains(ISP_DOWNLOAD_COMMAND), ISP_PACKAGE_NAME) ?: ""
            "http", "https" -> parseHttpScheme(uri)
            else -> ""
        }
    }

    private fun parseHttpScheme(uri: Uri): String {
        return runCatching {
            uri.path?.let {
                if (it.contains(PLAY_GOOGLE_PATH)) {
                    uri.getQueryParameter("id")
                } else {
                    null
                }
            } ?: ""
        }.getOrDefault("")
    }

    private fun parseIntentScheme(uri: Uri): String {
        return runCatching {
            val fragments = uri.fragment?.split(";") ?: return@runCatching ""
            val packageElement = fragments.firstOrNull { it.startsWith("package=") } ?: return@runCatching ""
            packageElement.split("=").let { it[1] }
        }.getOrDefault("")
    }

    fun isISPUri(scheme: String): Boolean = scheme.equals(other = ISP_SCHEME, ignoreCase = true)

    fun isDownloadISPApp(packageName: String): Boolean = ISP_PACKAGE_NAME.equals(packageName, true)

    @Throws(OssCommonException::class)
    fun parsingOverrideUrl(strUrl: String): UrlParsingInfo {
        Logger.c(TAG, "strUrl : $strUrl")
        val uri = Uri.parse(strUrl)
        // ispmobile URLs return with an empty package name and skip package validation, the
        // version gate and the seed lookup.
        if (ISP_SCHEME.equals(uri.scheme, true)) {
            return UrlParsingInfo(uri.scheme ?: "", "ISP", "ISP", "")
        }
        val appPackage = getAppCardPackageNameFromURL(uri, strUrl)

        if (!isValidPackageName(appPackage) ||
            !isSupportAppCardDownload() ||
            appAssist.h(packageName = appPackage)
        ) {
            throw OssCommonException("Not Support")
        }

        return if (isDownloadISPApp(appPackage)) {
            UrlParsingInfo(uri.scheme ?: "", "ISP", "ISP", appPackage)
        } else {
            getCardAppSeedInfo(uri, appPackage)
        }
    }

    /**
     * 앱카드 다운로드 지원 버전 여부 확인
     */
    private fun isSupportAppCardDownload(): Boolean {
        val strCvS = appAssist.d()
        val nVersionCode = appAssist.b(strCvS)
        Logger.c(TAG, strCvS + " versionCode >>> " + nVersionCode)

        // The comparison is strict: 60400 is rejected and 60401 is accepted.
        return (nVersionCode > 60400L)
    }

    // packageName 해당 가능 여부 체크 해서 파싱 오류 방어코드
    private fun isValidPackageName(packageName: String): Boolean {
        Logger.c(TAG, "isValidPackageName: $packageName")
        // At least one dot is required, and each dot must be followed by an alphanumeric
        // character: com.a.b passes, while app, com..app and com.my_app fail.
        return Regex("^[0-9a-zA-Z]*\\.[0-9a-zA-Z]([\\.]?[0-9a-zA-Z])*$").matches(packageName)
    }

    @Throws(OssCommonException::class)
    private fun getCardAppSeedInfo(uri: Uri, packageName: String): UrlParsingInfo {
        val seedInfo = r7.a_2.a.c(
            packageName = context.packageName,
            packageVersionCode = "OneStore-OSS",
            uuid = uuid,
        )

        // A timeout, an empty componentList or any other error is rethrown as OssCommonException,
        // so callers see a single failure type.
        try {
            val ret: CcsSeedAppDto.Response =
                m_2.a().invoke(
                    seedInfo,
                    arrayListOf(packageName),
                )
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.computation())
                    .timeout(5, TimeUnit.SECONDS)
                    .blockingSingle()
            // Only the first returned component is used.
            val data = ret.componentList[0]
            return UrlParsingInfo(uri.scheme ?: "", data.title, data.gcId, packageName)
        } catch (e: Exception) {
            throw OssCommonException("")
        }
    }

    //region Field
    val compositeDisposable = CompositeDisposable()
    //endregion
}
