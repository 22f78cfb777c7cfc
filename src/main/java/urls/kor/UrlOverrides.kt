package urls.kor

/**
 * The test-server addresses of the Korean (IDC) hosts that emulate.EmulateManager takes from the tracer app's
 * settings when it is in test mode, with the switch saying they are in force (setOverrideEnabled).
 */
object UrlOverrides {
    private val urls = HashMap<String, String>()

    @JvmStatic var overrideEnabled = false
        private set

    @JvmStatic fun setOverrideEnabled(enabled: Boolean) { overrideEnabled = enabled }

    private fun get(key: String): String = urls[key] ?: ""

    @JvmStatic fun getCcsUrl() = get("ccs")
    @JvmStatic fun setCcsUrl(url: String) { urls["ccs"] = url }
    @JvmStatic fun setTscUrl(url: String) { urls["tsc"] = url }
    @JvmStatic fun setSgcUrl(url: String) { urls["sgc"] = url }
    @JvmStatic fun setDntaUrl(url: String) { urls["dnta"] = url }
    @JvmStatic fun setPayUrl(url: String) { urls["pay"] = url }
    @JvmStatic fun setOpenApiUrl(url: String) { urls["openApi"] = url }
    @JvmStatic fun setPushUrl(url: String) { urls["push"] = url }
    @JvmStatic fun setSdkApisUrl(url: String) { urls["sdkApis"] = url }
    @JvmStatic fun setSbppUrl(url: String) { urls["sbpp"] = url }
    @JvmStatic fun setLogUrl(url: String) { urls["log"] = url }
    @JvmStatic fun setOnepayUrl(url: String) { urls["onepay"] = url }
    @JvmStatic fun setMobileUrl(url: String) { urls["mobile"] = url }
    @JvmStatic fun setImgUrl(url: String) { urls["img"] = url }
    @JvmStatic fun setPurchaseUrl(url: String) { urls["purchase"] = url }
    @JvmStatic fun setCdnUrl(url: String) { urls["cdn"] = url }
    @JvmStatic fun setIapDevUrl(url: String) { urls["iapDev"] = url }
    @JvmStatic fun setWinbackUrl(url: String) { urls["winback"] = url }
    @JvmStatic fun setDataUrl(url: String) { urls["data"] = url }
    @JvmStatic fun setCmCiUrl(url: String) { urls["cmCi"] = url }
}
