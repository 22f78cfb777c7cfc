package app.endpoints

sealed class UrlConfig {

    // US
    data class AzureUsUrl(
        private val ccs: String,
        private val bms: String,
        private val sgc: String,
        private val dnta: String,
        private val download: String,
        private val push: String,
        private val sdkApi: String,
        private val sandboxApi: String,
        private val ppApi: String,
        private val openApi: String,
        private val slog: String,
        private val onePayUrl: String,
        private val moWebUrl: String,
        private val imageWebUrl: String,
        private val mobileShotUrl: String,
        private val eventWeb: String,
        private val cdn: String,
        private val cert: String
    ) : UrlConfig() {

        /**
         * Only the open API URL is readable from the US variant; its other constructor values have
         * no getter.
         */
        fun getOpenApi(): String {
            return openApi
        }
    }

    // KOREA
    data class IdcKoreaUrl(
        private var ccs: String,
        private var bms: String,
        private var sgc: String,
        private val dnta: String,
        private val push: String,
        private val sdkApi: String,
        private val sandboxApi: String,
        private val ppApi: String,
        private val openApi: String,
        private val slog: String,
        private val onePayUrl: String,
        private val moWebUrl: String,
        private val imageWebUrl: String,
        private val mobileShortUrl: String,
        private val dmp: String,
        private val dmpCert: String,
        private val winback: String,
        private val iapV4: String,
        private val ci: String
    ) : UrlConfig() {

        fun getBmsUrl(): String = bms

        fun getCcsUrl(): String = ccs

        fun getCiUrl(): String = ci

        fun getDmpUrl(): String = dmp

        fun getDmpCertUrl(): String = dmpCert

        fun getDntaUrl(): String = dnta

        fun getIapV4Url(): String = iapV4

        fun getImageWebUrl(): String = imageWebUrl

        fun getMoWebUrl(): String = moWebUrl

        fun getMobileShortUrl(): String = mobileShortUrl

        fun getOnePayUrl(): String = onePayUrl

        fun getOpenApiUrl(): String = openApi

        fun getPpApiUrl(): String = ppApi

        fun getPushUrl(): String = push

        fun getSandboxApiUrl(): String = sandboxApi

        fun getSdkApiUrl(): String = sdkApi

        fun getSgcUrl(): String = sgc

        fun getSlogUrl(): String = slog

        fun getWinbackUrl(): String = winback

        // Replaces the core hosts, adding an https:// scheme where none is given
        fun updateCoreUrls(ccs: String, bms: String, sgc: String) {
            // Because ccs, bms and sgc are data-class constructor properties, reassigning them
            // changes this instance's equals, hashCode and toString, so an instance used as a hash
            // key before the update will no longer match it.
            this.ccs = ensureHttps(ccs)
            this.bms = ensureHttps(bms)
            this.sgc = ensureHttps(sgc)
        }

        private fun ensureHttps(url: String): String =
            if (!url.startsWith("http")) "https://$url" else url
    }

}
