/*
 * Implements WebUrlGenerator by rebuilding each URL on every read from urlManager.config(). Each
 * read casts that config to UrlConfig.IdcKoreaUrl and throws ClassCastException for any other
 * config type. Most page URLs append a fixed path to webBaseUrl, while payment, query, CI, image
 * and onePay URLs start from other fields of the same config. The two identity-auth builders are
 * private positional lambdas that differ only in the legalAgent flag and the parent email and
 * birth parameters.
 */
package urlbuilder

import app.endpoints.UrlConfig
import urlmanager.UrlManager
import weburl.WebUrlGenerator

/**
 * 웹 URL 제공 구현체.
 * 모든 URL 프로퍼티는 UrlConfig에서 계산되므로 변경사항은 여기에 자동으로 반영됨.
 */
internal class MobileUrlProvider(
    private val urlManager: UrlManager
) : WebUrlGenerator {

    /**
     * Short mobile base URL, used as the browser fallback base for product detail pages.
     */
    override val server: String
        get() = (urlManager.config() as UrlConfig.IdcKoreaUrl).mobileShortUrl

    override val faqDetailUrl: String
        get() = "$webBaseUrl/mobilepoc/web/customer/faqDetail.omp?faqId=10261"

    // 법정대리인 본인인증 요청 URL (legalAgent=Y)
    private val legalAgentAuthUrlFn: (Boolean, String, String, String, Boolean, String, String, String, Boolean) -> String =
        { ipin, email, birth, strReturnUrl, authSave, caller, telcoCd, token, phoneFix ->
            val builder = StringBuilder(webBaseUrl)
            builder.append("/mobilepoc/authRequest.omp")
            builder.append("?method=app")
            builder.append("&authType=${if (ipin) "ipin" else "phone"}")
            builder.append("&authSave=${if (authSave) "Y" else "N"}")
            builder.append("&legalAgent=Y")
            builder.append("&parentEmail=$email")
            builder.append("&birthDT=$birth")
            builder.append("&refererUrl=$strReturnUrl")
            if (caller.isNotEmpty()) {
                // An empty caller is left out entirely rather than sent as an empty parameter. For
                // example, ipin=true, authSave=false, phoneFix=false and caller "" give
                // ?method=app&authType=ipin&authSave=N&legalAgent=Y&parentEmail=…&birthDT=…&refererUrl=…&telcoCd=…&phoneFix=N&sst_cd=41100.
                builder.append("&caller=$caller")
            }
            builder.append("&telcoCd=$telcoCd")
            builder.append("&phoneFix=${if (phoneFix) "Y" else "N"}")
            if (authSave || phoneFix) {
                // The token is added only when authSave or phoneFix is set, so authSave=false with
                // phoneFix=true still includes it.
                builder.append("&token=$token")
            }
            builder.append("&sst_cd=41100").toString()
        }

    // 본인인증 요청 URL (legalAgent=N)
    private val authUrlFn: (Boolean, Boolean, String, String, String, String, Boolean) -> String =
        { ipin, authSave, strReturnUrl, caller, telcoCd, token, phoneFix ->
            val builder = StringBuilder(webBaseUrl)
            builder.append("/mobilepoc/authRequest.omp")
            builder.append("?method=app")
            builder.append("&authType=${if (ipin) "ipin" else "phone"}")
            builder.append("&authSave=${if (authSave) "Y" else "N"}")
            builder.append("&legalAgent=N")
            builder.append("&refererUrl=$strReturnUrl")
            if (caller.isNotEmpty()) {
                // Same caller rule as the legal-agent builder; this URL carries legalAgent=N and
                // no parentEmail or birthDT.
                builder.append("&caller=$caller")
            }
            builder.append("&telcoCd=$telcoCd")
            builder.append("&phoneFix=${if (phoneFix) "Y" else "N"}")
            if (authSave || phoneFix) {
                // The token is included only if authSave or phoneFix is true.
                builder.append("&token=$token")
            }
            builder.append("&sst_cd=41100").toString()
        }

    /**
     * logout is written as true or false, not Y/N, so state "abc" with logout false gives
     * …/signIn.omp?state=abc&logout=false.
     */
    override val nateSignInFn: ((state: String, logout: Boolean) -> String) = { state, logout ->
        "$webBaseUrl/mobilepoc/member/nate/signIn.omp?state=$state&logout=$logout"
    }

    // web Base URL
    val webBaseUrl: String
        get() = (urlManager.config() as UrlConfig.IdcKoreaUrl).moWebUrl

    // onePay Base URL
    val onePayBaseUrl: String
        get() = (urlManager.config() as UrlConfig.IdcKoreaUrl).onePayUrl

    // 멤버쉽 URL : http://{server}/mobilepoc/web/membership/main.omp or https://{server}/mobilepoc/web/membership/main.omp
    override val membershipMainUrl: String
        get() = "$webBaseUrl/mobilepoc/web/membership/main.omp"

    // CI 인증 URL : http://{server}/ci/integrateCI or https://{server}/ci/integrateCI
    override val ciUrl: String
        get() = "${(urlManager.config() as UrlConfig.IdcKoreaUrl).ciUrl}/ci/integrateCI"

    // IAPv4 결제 URL : http://{server}/payment.iap or https://{server}/payment.iap
    override val paymentUrl: String
        get() = "${(urlManager.config() as UrlConfig.IdcKoreaUrl).iapV4Url}/payment.iap"

    // 결제 조회 URL
    override fun getQueryUrl(iapEnabled: Boolean): String =
        if (iapEnabled) {
            "${(urlManager.config() as UrlConfig.IdcKoreaUrl).iapV4Url}/query.iap"
        } else {
            "${(urlManager.config() as UrlConfig.IdcKoreaUrl).ppApiUrl}/be/api/sdk/service/query/v2"
        }

    /**
     * paymentType 5 selects the mobile payment page and every other value selects transaction
     * init. Both URLs end with "?" so callers append the query directly.
     */
    override fun getPaymentRequestUrl(paymentType: Int): String =
        if (paymentType == 5) {
            "${(urlManager.config() as UrlConfig.IdcKoreaUrl).sandboxApiUrl}/mobile/iab/payment.html?"
        } else {
            "${(urlManager.config() as UrlConfig.IdcKoreaUrl).sandboxApiUrl}/pay/transaction/init?"
        }

    // 썸네일 이미지 서버 URL : http://{server}/thumbnails/img_sac or https://{server}/thumbnails/img_sac
    override val thumbnailImageUrl: String
        get() = "${(urlManager.config() as UrlConfig.IdcKoreaUrl).imageWebUrl}/thumbnails/img_sac"

    // 원프 매니지먼트 URL: http://{server}/onepaypoc/manage/main or https://{server}/onepaypoc/manage/main
    override val onePayManageUrl: String
        get() = "$onePayBaseUrl/onepaypoc/manage/main"

    // OCB 메인 URL: http://{server}/mobilepoc/web/ocb/main.omp or https://{server}/mobilepoc/web/ocb/main.omp
    override val ocbMainUrl: String
        get() = "$webBaseUrl/mobilepoc/web/ocb/main.omp"

    // 다운로드 가이드 URL: {server}/mobilepoc/etc/marketDownloadGuide.omp
    override val marketDownloadGuideUrl: String
        get() = "$webBaseUrl/mobilepoc/etc/marketDownloadGuide.omp"

    // ----------- 약관 페이지 ----------------

    override val termsUs010603Url: String
        get() = "$webBaseUrl/mobilepoc/web/clause/page.omp?termsCode=US010603"

    /**
     * Every terms URL shares the clause page and differs only in termsCode.
     */
    override val termsUs010604Url: String
        get() = "$webBaseUrl/mobilepoc/web/clause/page.omp?termsCode=US010604"

    override val termsUs010611Url: String
        get() = "$webBaseUrl/mobilepoc/web/clause/page.omp?termsCode=US010611"

    override val termsUs010612Url: String
        get() = "$webBaseUrl/mobilepoc/web/clause/page.omp?termsCode=US010612"

    override val termsUs010627Url: String
        get() = "$webBaseUrl/mobilepoc/web/clause/page.omp?termsCode=US010627"

    override val termsUs010628Url: String
        get() = "$webBaseUrl/mobilepoc/web/clause/page.omp?termsCode=US010628"

    override val termsUs010629Url: String
        get() = "$webBaseUrl/mobilepoc/web/clause/page.omp?termsCode=US010629"

    companion object

}
