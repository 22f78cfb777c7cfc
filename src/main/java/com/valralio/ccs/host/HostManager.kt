/*
 * Holds the server base URLs that the rest of the program reads as mutable properties of one
 * shared object, starting from the built-in hosts for the "SKT" network. initializeCCSHost
 * replaces them from one of three sources. With no emulation data and an empty router it uses the
 * per-network constants. With no emulation data and a non-empty router it uses the router's hosts
 * through updateUrl. With emulation data it uses per-host overrides loaded into EmulateSetter. The
 * nested OneStoreWebUrlGenerator reads mobileWebUrl, onepayUrl and imgServerUrl each time one of
 * its getters or function values runs, so a URL built before initialization keeps the old host.
 */
package com.valralio.ccs.host

import com.valralio.ccs.emul.EmulateSetter
import com.valralio.service.data.dto.ccs.Router
import log.Logger

object HostManager {
    /**
     * One WAP, BMS and SGC constant per network name. WAP and SGC hosts end in /tsc and BMS hosts
     * end in /purchasepoc, and the emulation helpers below check for these path segments.
     */
    private const val HTTPS_MOBILE_COMMERCIAL = "https://m.onestore.co.kr"
    private const val HTTPS_ONEPAY_COMMERCIAL = "https://onepay.onestore.co.kr"
    private const val SKT_WAP_COMMERCIAL = "https://ccs.onestore.co.kr/tsc"
    private const val SKT_BMS_COMMERCIAL = "https://bms.onestore.co.kr/purchasepoc"
    private const val SKT_SGC_COMMERCIAL = "https://sgc.onestore.co.kr/tsc"    //SGC
    private const val KT_WAP_COMMERCIAL = "https://kccs.onestore.co.kr/tsc"
    private const val KT_BMS_COMMERCIAL = "https://kbms.onestore.co.kr/purchasepoc"
    private const val KT_SGC_COMMERCIAL = "https://ksgc.onestore.co.kr/tsc"    //SGC
    private const val LGT_WAP_COMMERCIAL = "https://uccs.onestore.co.kr/tsc"
    private const val LGT_BMS_COMMERCIAL = "https://ubms.onestore.co.kr/purchasepoc"
    private const val LGT_SGC_COMMERCIAL = "https://usgc.onestore.co.kr/tsc"    //SGC

    private val IAP_LOG = "https://log.onestore.co.kr"
    private const val DMP_CERT = "https://dmp-cert.onestore.co.kr"
    private const val URL_IMG_ONESTORE_SERVER = "http://img.onestore.co.kr"


    /**
     * Each of these holds its default until initializeCCSHost runs. Because they are public vars,
     * any caller can also overwrite them directly.
     */
    var baseUrl: String = SKT_WAP_COMMERCIAL
    var purchaseUrl: String = SKT_BMS_COMMERCIAL
    var sgcUrl: String = SKT_SGC_COMMERCIAL
    var mobileWebUrl:String = HTTPS_MOBILE_COMMERCIAL
    var onepayUrl:String = HTTPS_ONEPAY_COMMERCIAL
    var iapLog: String = IAP_LOG
    var dmpCert: String = DMP_CERT
    var imgServerUrl: String = URL_IMG_ONESTORE_SERVER


    private fun getEmulBaseUrl(networkName :String): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_CCS)
        return if (emulUrl.isEmpty()) {
            if (networkName == "KT") {
                KT_WAP_COMMERCIAL
            }else if (networkName == "LGT")
                LGT_WAP_COMMERCIAL
            else
                SKT_WAP_COMMERCIAL

        } else {
            if(!emulUrl.contains("tsc", true))
                "https://$emulUrl/tsc"
            else
                "https://$emulUrl"
        }
    }

    private fun getEmulPurchaseUrl(networkName: String): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_BMS)
        return if (emulUrl.isEmpty()) {
            if (networkName == "KT") {
                KT_BMS_COMMERCIAL
            }else if (networkName == "LGT")
                LGT_BMS_COMMERCIAL
            else
                SKT_BMS_COMMERCIAL
        } else {
            if(!emulUrl.contains("purchasepoc", true))
                "https://$emulUrl/purchasepoc"
            else
                "https://$emulUrl"
        }
    }

    /**
     * Follows the same rule as getEmulBaseUrl, but reads HOST_SGC; the SGC constants also end in
     * /tsc.
     */
    private fun getEmulSgcUrl(networkName: String): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_SGC)
        return if (emulUrl.isEmpty()) {
            if (networkName == "KT") {
                KT_SGC_COMMERCIAL
            }else if (networkName == "LGT")
                LGT_SGC_COMMERCIAL
            else
                SKT_SGC_COMMERCIAL
        } else {
            if(!emulUrl.contains("tsc", true))
                "https://$emulUrl/tsc"
            else
                "https://$emulUrl"
        }
    }

    private fun getEmulMobileUrl(): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_MOBILE)

        return if (emulUrl.isEmpty()) {
            HTTPS_MOBILE_COMMERCIAL
        } else {
            if(!emulUrl.startsWith("http"))
                "https://$emulUrl"
            else
                emulUrl
        }
    }

    private fun getEmulOnepayUrl(): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_ONEPAY)

        return if (emulUrl.isEmpty()) {
            HTTPS_ONEPAY_COMMERCIAL
        } else {
            if(!emulUrl.startsWith("http"))
                "https://$emulUrl"
            else
                emulUrl
        }
    }

    private fun getEmulIapLogUrl(): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_IAP_LOG)

        return if (emulUrl.isEmpty()) {
            IAP_LOG
        } else {
            if(!emulUrl.startsWith("http"))
                "https://$emulUrl"
            else
                emulUrl
        }
    }

    private fun getEmulDmpCertUrl(): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_DMP_CERTIFICATE)

        return if (emulUrl.isEmpty()) {
            DMP_CERT
        } else {
            if(!emulUrl.startsWith("http"))
                "https://$emulUrl"
            else
                emulUrl
        }
    }

    private fun getEmulImgServerUrl(): String {
        val emulUrl = EmulateSetter.getValue(EmulateSetter.HOST_IMG_ONESTORE_SERVER)

        return if (emulUrl.isEmpty()) {
            URL_IMG_ONESTORE_SERVER
        } else {
            if(!emulUrl.startsWith("http"))
                "http://$emulUrl"
            else
                emulUrl
        }
    }

    /**
     * Returns nothing; it only stores the selected network's three constants through initUrl.
     */
    private fun getNetworkBaseUrl(networkNameArg: String) {
        if (networkNameArg == "KT") {
            initUrl(KT_WAP_COMMERCIAL, KT_BMS_COMMERCIAL, KT_SGC_COMMERCIAL)
        } else if (networkNameArg == "LGT") {
            initUrl(LGT_WAP_COMMERCIAL, LGT_BMS_COMMERCIAL, LGT_SGC_COMMERCIAL)
        } else {
            initUrl(SKT_WAP_COMMERCIAL, SKT_BMS_COMMERCIAL, SKT_SGC_COMMERCIAL)
        }
    }

    /**
     * This resets mobileWebUrl but leaves onepayUrl, iapLog, dmpCert and imgServerUrl untouched.
     * Values set by an earlier emulated initialization therefore survive a later call down this
     * path.
     */
    private fun initUrl(baseUrlArg: String, purchaseUrlArg: String, sgcUrlArg: String) {
        baseUrl = baseUrlArg
        purchaseUrl = purchaseUrlArg
        sgcUrl = sgcUrlArg
        mobileWebUrl = HTTPS_MOBILE_COMMERCIAL

    }

    /**
     * An empty emuldata selects commercial or router hosts, and any other value selects emulation;
     * URLs read before this returns still use the defaults.
     */
    fun initializeCCSHost(emuldata: String, networkType: String, router: Router) {
        if (emuldata.isEmpty()) {
            Logger.c("HostManager", "${emuldata.isEmpty()} HostManager initializeCCSHost : $router")

            // On the router path, the router's urlAutoUpdate fills the sgcUrl slot. Only the base,
            // purchase and SGC hosts change here; mobileWebUrl and the others keep their previous
            // values.
            if (router.isEmpty()) {
                getNetworkBaseUrl(networkType)
            } else {
                updateUrl(router.urlBase, router.urlPurchase, router.urlAutoUpdate)
            }
        } else {
            Logger.c("HostManager", "${emuldata.isEmpty()} HostManager initializeCCSHost : $router")

            // setData has to run before the getEmul helpers, because each helper reads a value
            // that this call loads. Any host key left empty falls back to the commercial constant
            // for networkType.
            EmulateSetter.setData(emuldata)

            baseUrl = getEmulBaseUrl(networkType)
            purchaseUrl = getEmulPurchaseUrl(networkType)
            sgcUrl = getEmulSgcUrl(networkType)
            mobileWebUrl = getEmulMobileUrl()
            onepayUrl = getEmulOnepayUrl()
            iapLog = getEmulIapLogUrl()
            dmpCert = getEmulDmpCertUrl()
            imgServerUrl = getEmulImgServerUrl()
        }
    }

    fun updateUrl(baseUrl: String, purchaseUrl: String, sgcUrl: String) {
        this.baseUrl = if(!baseUrl.startsWith("http")) {
                "https://$baseUrl"
            } else {
                baseUrl
        }

        this.purchaseUrl = if(!purchaseUrl.startsWith("http")) {
                "https://$purchaseUrl"
            } else {
                purchaseUrl
        }

        this.sgcUrl = if(!sgcUrl.startsWith("http")) {
                    "https://$sgcUrl"
                } else {
                    sgcUrl
        }

    }

    /**
     * Has no state of its own; every member reads HostManager's current host values when it is
     * called.
     */
    class OneStoreWebUrlGenerator{
        companion object {
            /**
             * Relative paths joined onto a host at call time. The clause pages carry a fixed
             * termsCode query, so the getters return complete URLs.
             */
            private const val CERTIFICATION = "/mobilepoc/authRequest.omp"
            private const val INTEGRATECI = "/mobilepoc/web/integrateCI.omp"
            private const val PERSONAL_COLLECTION = "/mobilepoc/web/clause/page.omp?termsCode=US010612"
            private const val PERSONAL_COLLECT_ALARM_TERMS = "/mobilepoc/web/clause/page.omp?termsCode=US010635"
            private const val PROVIDE_ONE_AND_KT = "/mobilepoc/web/clause/page.omp?termsCode=US010629"
            private const val PROVIDE_ONE_AND_LGT = "/mobilepoc/web/clause/page.omp?termsCode=US010628"
            private const val PROVIDE_KT_AND_LGT = "/mobilepoc/web/clause/page.omp?termsCode=US010627"
            private const val PROVIDE_OTHER = "/mobilepoc/web/clause/page.omp?termsCode=US010611"
            private const val OK_CASHBAG_POINT_TERMS = "/mobilepoc/web/clause/page.omp?termsCode=US010647"
            private const val E_BANK_TERMS = "/mobilepoc/web/clause/page.omp?termsCode=US010604"
            private const val USE_AGREEMENT = "/mobilepoc/web/clause/page.omp?termsCode=US010603"
            private const val OCBMAIN = "/mobilepoc/web/ocb/main.omp"
            private const val MEMBERSHIPMAIN = "/mobilepoc/web/membership/main.omp"
            private const val OSC_DOWNLOAD_PAGE = "/mobilepoc/etc/marketDownloadGuide.omp"
            private const val OSS_DOWNLOAD_PAGE = "/mobilepoc/etc/downloadGuide.omp"
            private const val THUMBNAILS = "/thumbnails/img_sac"

            private const val NATE_BRIDGEPAGE = "/mobilepoc/member/nate/signIn.omp"
            private const val APPLE_BRIDGEPAGE = "/mobilepoc/member/apple/signIn.omp"
            private const val APPLE_CALLBACKPAGE = "/mobilepoc/member/apple/authCallback.omp"

            private const val ONEPAY_MANAGEMENT = "/onepayweb/manage/main.omp"
        }


        /**
         * A function-typed property that builds the authentication URL for the legalAgent=Y case,
         * adding the parent email and birth date. All values are appended exactly as given, with
         * no encoding step.
         */
        val certParentMobileWebUrl = fun(isIpin: Boolean, email: String, birth: String, strReturnUrl: String,
                                         isSaved: Boolean, caller: String, telcoCd:String, token: String, isPhoneFix: Boolean):String {
            val builder = StringBuilder(mobileWebUrl).apply {
                append(CERTIFICATION)
                append("?method=app")
                append("&authType=${if (isIpin) "ipin" else "phone"}")
                append("&authSave=${if (isSaved) "Y" else "N"}")
                append("&legalAgent=Y")
                append("&parentEmail=$email")
                append("&birthDT=$birth")
                append("&refererUrl=$strReturnUrl")

                // The caller parameter is left out entirely when it is empty, rather than sent
                // with an empty value.
                if(caller.isNotEmpty()) {
                        append("&caller=$caller")
                    }

                append("&telcoCd=$telcoCd")
                append("&phoneFix=${if (isPhoneFix) "Y" else "N"}")

                // The token is added only when isSaved or isPhoneFix is true. For example,
                // isSaved=false with isPhoneFix=true yields "&phoneFix=Y&token=...", and with both
                // false no token is sent.
                if(isSaved || isPhoneFix) {
                    append("&token=$token")
                }

                append("&sst_cd=41100")
            }

            return builder.toString()
        }


        /**
         * Builds the same query as certParentMobileWebUrl with legalAgent=N and without
         * parentEmail and birthDT; the remaining parameters keep the same order and conditions.
         */
        val certAccountMobileWebUrl = fun(isIpin: Boolean, isSaved: Boolean, strReturnUrl: String, caller: String, telcoCd:String, token: String, isPhoneFix: Boolean):String{
            val builder = StringBuilder(mobileWebUrl).apply {
                append(CERTIFICATION)
                append("?method=app")
                append("&authType=${if (isIpin) "ipin" else "phone"}")
                append("&authSave=${if (isSaved) "Y" else "N"}")
                append("&legalAgent=N")

                append("&refererUrl=$strReturnUrl")

                if (caller.isNotEmpty()) {
                    append("&caller=$caller")
                }

                append("&telcoCd=$telcoCd")
                append("&phoneFix=${if (isPhoneFix) "Y" else "N"}")

                if(isSaved || isPhoneFix) {
                    append("&token=$token")
                }

                append("&sst_cd=41100")
            }

            return builder.toString()
        }


        /**
         * These are getters rather than stored values, so each access rebuilds the string from the
         * current mobileWebUrl.
         */
        val integrateciUrl: String
            get() = "$mobileUrl$INTEGRATECI"

        val personalCollectionUrl:String
            get() =  "$mobileUrl$PERSONAL_COLLECTION"

        val personalCollectionAlarmTermsUrl:String
            get() = "$mobileUrl$PERSONAL_COLLECT_ALARM_TERMS"

        val provideToONEAndTKTUrl: String
            get() = "$mobileUrl$PROVIDE_ONE_AND_KT"

        val provideToONEAndLGTUrl: String
            get() = "$mobileUrl$PROVIDE_ONE_AND_LGT"

        val provideToKTAndLGTUrl: String
            get() =  "$mobileUrl$PROVIDE_KT_AND_LGT"

        val provideOtherUrl: String
            get() =  "$mobileUrl$PROVIDE_OTHER"

        val okCashbagTermsUrl: String
            get() = "$mobileUrl$OK_CASHBAG_POINT_TERMS"

        val ebankTerms: String
            get() = "$mobileUrl$E_BANK_TERMS"

        val userAgeementUrl: String
            get() = "$mobileUrl$USE_AGREEMENT"

        val ocbMainUrl: String
            get() = "$mobileUrl$OCBMAIN"

        val membershipMainUrl: String
            get() = "$mobileUrl$MEMBERSHIPMAIN"

        /**
         * Every mobile page above goes through this getter, so changing mobileWebUrl moves all of
         * them together.
         */
        val mobileUrl: String
            get() = mobileWebUrl

        val onePayUrl: String
            get() = onepayUrl

        val mobileDownloadGuideUrl: String
            get() = "$mobileUrl$OSC_DOWNLOAD_PAGE"

        val mobileOSSDownloadGuideUrl: String
            get() =  "$mobileUrl$OSS_DOWNLOAD_PAGE"

        /**
         * Built from imgServerUrl, the only host that defaults to http.
         */
        val thumbnailUrl: String
            get() = "${imgServerUrl}$THUMBNAILS"


        /**
         * state is inserted without encoding. logout renders as "true" or "false", not the Y/N
         * form used by the authentication URLs.
         */
        val nateLoginBridgePage = fun(state: String,logout: Boolean):String{
            return "$mobileUrl$NATE_BRIDGEPAGE?state=$state&logout=$logout"
        }

        val appleIdBridgePage: String
            get() = "$mobileUrl$APPLE_BRIDGEPAGE"

        val appleIdCallbackPage: String
            get() = "$mobileUrl$APPLE_CALLBACKPAGE"


        /**
         * Joined onto onepayUrl at access time, which is the same value the onePayUrl getter
         * returns.
         */
        val onePayManagement: String
            get() =  "$onepayUrl$ONEPAY_MANAGEMENT"


    } // class end <-- OneStoreWebUrlGenerator
}
