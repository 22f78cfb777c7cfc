package logging

import com.valralio.common.util.getOneStoreLogUrl

/**
 * Every field is private with no setters, so the defaults stay in effect: logging off and "unknown" versions;
 * the log host is the app's log host setting.
 */
object LogConfig {

    /**
     * 로그 출력 활성 여부
     */
    private var enabled: Boolean = false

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
     * 사용할 로그 URL 반환
     */
    fun getLogUrl(): String {
        // The log host is the app's own log host setting (HostManager.iapLog, or its QA override in the server data),
        // the one the start command points at the server stand-in.
        return getOneStoreLogUrl()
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
