package logging

import android.util.Base64

/**
 * Every field is private with no setters, so the defaults stay in effect: logging off, the encoded
 * address, and "unknown" versions.
 */
object LogConfig {

    /**
     * 로그 출력 활성 여부
     */
    private var enabled: Boolean = false

    /**
     * 인코딩된 로그 URL 사용 여부
     */
    private var useEncodedUrl: Boolean = true

    /**
     * 앱 버전
     */
    private var appVersion: String = "unknown"

    /**
     * OS 버전
     */
    private var osVersion: String = "unknown"

    /**
     * 로그 출력 활성 여부 반환
     */
    fun isEnabled(): Boolean = enabled

    /**
     * 사용할 로그 URL 반환 (base64 인코딩 여부에 따라 다르게 반환)
     */
    fun getLogUrl(): String {
        // The encoded value is used by default, and Base64 decoding runs on every call.
        return if (useEncodedUrl) {
            val encoded = "aHR0cHM6Ly9xYS1sb2cub25lc3RvcmUuY28ua3Iv"
            val decoded = Base64.decode(encoded, Base64.DEFAULT)
            String(decoded)
        } else {
            "https://log.example/"
        }
    }

    /**
     * 앱 버전 반환
     */
    fun getAppVersion(): String = appVersion

    /**
     * OS 버전 반환
     */
    fun getOsVersion(): String = osVersion
}
