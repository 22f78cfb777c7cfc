package com.valralio.common.util

import kotlin.jvm.JvmField

/**
 * 환경 변수.
 * 빌드 시 지정 변수를 변경한다.
 */
object AppEnvironment {

    /**
     * 가상로밍 사용자
     */
    @JvmField
    var IS_VIRTUAL_ROAMING = false

    /**
     * 서버로그를 보여줄지 여부
     */
    @JvmField
    var SHOW_SERVER_LOG = false

    /**
     * 서버 데이터
     */
    @JvmField
    var SERVER_DATA = ""

    /**
     * 바인딩 예외 여부
     */
    @JvmField
    var BINDING_EXCEPT = false


    var IS_STRICT_MODE = false


    /**
     * 카드 불일치 횟수 숨김 여부
     */
    @JvmField
    var IS_CARD_NOT_MATCH_COUNT_HIDING = true

    /**
     * IAP 정책을 담당 하고 있는 Etc Phase Card 1 에서 결제 카드 히든 처리
     */
    var IS_CARD_PHASE1_HIDING = false


    /**
     * These log and update switches default to on; a build that needs them off has to reassign
     * them.
     */
    var IS_DEFAULT_TSTORE_LOG = true
    var IS_AUTO_UPDATE_WRITE_LOG = true

    var IS_REQ_CALL_LOG = true

    var IS_AUTO_UPDATE_SUPPORT_CHECK = true
    /**
     * CCS Wrapper 모듈 적용 여부
     */
    var IS_CCS_WRAPPER = true
    /**
     * Statistics 로그 전송 여부
     */
    @JvmField
    var IS_ANALYTICS_SEND = true

    /**
     * secure URL 사용 여부. true 일경우 secure url 사용, false 일경우 NON secure url 사용
     */
    var USING_SECURE_URL = true

    /**
     * 테스트를 위한 퍼미션 값
     */
    @JvmField
    var TEST_IS_TSTORE_ALIVE = false

    /**
     * 테스트용 analytics debuggin mode 값.
     */
    @JvmField
    var TEST_IS_ANALYTICS_DEBUG_MODE = false

    /**
     * Nullable with no default value, so readers must handle null until it is set.
     */
    var STATISTICNAME: String? = null
    /**
     * Fixed defaults; the get*Url functions return these unless QA mode supplies an override.
     */
    val API_CENTER_COMMERCIAL_URL = "https://api-center.market.example/"
    val API_CENTER_COMMERCIAL_SANDBOX_URL = "https://sandbox.market.example/"
    val PP_COMMERCIAL = "https://pg.payment.example/cm"
    val DMP_URL = "https://dmp.market.example/"



    /**
     * 강제 CoreApp업데이트 수행 여부 값.
     */
    @JvmField
    var TEST_IS_CORE_APP_UPDATE = true


    /**
     * Core App 자동 업데이트 테스트 사용 여부.
     */
    var TEST_USE_CORE_APP_AUTO_UPDATE = false

    /**
     * Core App 업데이트 테스트를 위한 가상 시간 값
     */
    var TEST_CORE_APP_AND_PRODUCT_AUTO_UPDATE_TIME = 0L

    /**
     * 개발 테스트 포털 사용 여부
     */
    var DEV_TEST_PORTAL = false

    /**
     * TCloud 업데이션 서비스 테스트를 위한 가상 시간 값.
     */
    var TEST_TCLOUD_AUTO_UPDATE_TIME = 0L


    /**
     * Exposed as a plain static field to Java.
     */
    @JvmField
    var TEST_MODE_ENABLED = false

    /**
     * 테스트 앱 트래커 알람 시간
     */
    var TEST_APP_TRACKER_ALARM_TIME = -1L

    /**
     * 테스트  19세 인증 제한 시간
     */
    @JvmField
    var TEST_19_PLUS_LIMIT_TIME = -1L
}
