/*
 * Holds global mutable strings that snapshot() packs into a UrlConfig.AzureUsUrl by argument
 * position. The fields are plain vars read at call time, so a snapshot reflects only the values
 * set before that call.
 */
package config

import app.endpoints.UrlConfig

/**
 * 커스텀 설정만 모아둔 객체.
 */
object AppConfig {
    var enabled = false

    /**
     * snapshot() passes settingC as both the first and the second argument. Argument order also
     * differs from declaration order: K and L come before H, and Q is passed last.
     */
    var settingC: String = ""
    var settingD: String = ""
    var settingE: String = ""
    var settingF: String = ""
    var settingG: String = ""
    var settingH: String = ""
    var settingI: String = ""
    var settingJ: String = ""
    var settingK: String = ""
    var settingL: String = ""
    var settingM: String = ""
    var settingN: String = ""
    var settingO: String = ""
    var settingP: String = ""
    var settingQ: String = ""
    var settingR: String = ""
    var settingS: String = ""

    /** 현재 설정값으로 URL 구성을 만든다 */
    fun snapshot(): UrlConfig = UrlConfig.AzureUsUrl(
        settingC, settingC, settingD, settingE, settingF,
        settingG, settingK, settingL, settingH, settingI,
        settingJ, settingM, settingN, settingO, settingP,
        settingR, settingS, settingQ
    )
}
