package configimpl

import app.endpoints.UrlConfig
import urlmanager.UrlManager
import web.WebUrlGenerator

/**
 * The web page addresses of web.WebUrlGenerator on the hosts of the current server addresses:
 * terms and membership pages on the mobile web host, thumbnails on the image host, the billing page on the
 * sandbox host, the payment and query pages on the IAP v4 host. The hosts are read on every call, so a change of UrlManager's addresses shows at once.
 */
class ServerConfigImpl(private val urlManager: UrlManager) : WebUrlGenerator {

    private fun urls(): UrlConfig.IdcKoreaUrl = urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl

    private fun mobileWeb(path: String) = "${urls().getMoWebUrl()}$path"

    override fun getStoreTermsUrl() = mobileWeb(USE_AGREEMENT)

    override fun getStoreEBankTermsUrl() = mobileWeb(E_BANK_TERMS)

    override fun getPrivacyPolicyUrl() = mobileWeb(PERSONAL_COLLECTION)

    override fun getSktPiAgreeUrl() = mobileWeb(PROVIDE_OTHER)

    override fun getKtLgtPiAgreeUrl() = mobileWeb(PROVIDE_KT_AND_LGT)

    override fun getLgtOnePiAgreeUrl() = mobileWeb(PROVIDE_ONE_AND_LGT)

    override fun getKtOnePiAgreeUrl() = mobileWeb(PROVIDE_ONE_AND_KT)

    override val server: String get() = urls().getMoWebUrl()

    override fun getThumbnailUrl() = "${urls().getImageWebUrl()}$THUMBNAILS"

    // The caller appends the purchase and the apiVersion as query parameters.
    override fun getBillingUrl(apiVersion: Int) = urls().getSandboxApiUrl()

    override fun membershipUrl() = mobileWeb(MEMBERSHIP_MAIN)

    override fun paymentUrl() = "${urls().getIapV4Url()}$IAP_PAYMENT"

    override fun getUrl(isDebug: Boolean) = "${urls().getIapV4Url()}$IAP_QUERY"

    private companion object {
        // the terms codes of com.valralio.ccs.host.HostManager.OneStoreWebUrlGenerator
        const val USE_AGREEMENT = "/mobilepoc/web/clause/page.omp?termsCode=US010603"
        const val E_BANK_TERMS = "/mobilepoc/web/clause/page.omp?termsCode=US010604"
        const val PERSONAL_COLLECTION = "/mobilepoc/web/clause/page.omp?termsCode=US010612"
        const val PROVIDE_OTHER = "/mobilepoc/web/clause/page.omp?termsCode=US010611"
        const val PROVIDE_KT_AND_LGT = "/mobilepoc/web/clause/page.omp?termsCode=US010627"
        const val PROVIDE_ONE_AND_LGT = "/mobilepoc/web/clause/page.omp?termsCode=US010628"
        const val PROVIDE_ONE_AND_KT = "/mobilepoc/web/clause/page.omp?termsCode=US010629"
        const val THUMBNAILS = "/thumbnails/img_sac"
        const val MEMBERSHIP_MAIN = "/mobilepoc/web/membership/main.omp"
        // the IAP v4 pages (urlbuilder.MobileUrlProvider's paymentUrl / getQueryUrl)
        const val IAP_PAYMENT = "/payment.iap"
        const val IAP_QUERY = "/query.iap"
    }
}
