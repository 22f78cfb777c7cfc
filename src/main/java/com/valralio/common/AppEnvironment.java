package com.valralio.common;

/**
 * 환경별 런타임 설정값
 */
public class AppEnvironment {
    // CCS Wrapper 배치할 지 여부
    public static boolean IS_CCS_WRAPPER = true;
    /**
     * Flags are mutable statics, so they can be changed at runtime; readers see the current value.
     */
    public static boolean IS_STRICT_MODE = false;
    // 프로덕트 디테일 화면 카드 영역 카드사 영역 숨김여부
    public static boolean IS_CARD_PHASE1_HIDING = false;

    public static boolean IS_CARD_NOT_MATCH_COUNT_HIDING = true;

    // 가상 로밍
    public static boolean IS_VIRTUAL_ROAMING = false;

    public static boolean DEV_TEST_PORTAL = false;

    // Selector 에서 기본 바인딩 예외처리 여부
    public static boolean BINDING_EXCEPT = false;
    public static boolean IS_ANALYTICS_SEND = true; // analytics 로그 전송 여부(디폴트:true)
    public static boolean IS_DEFAULT_TSTORE_LOG = true;
    public static boolean IS_AUTO_UPDATE_SUPPORT_CHECK = true;
    public static boolean IS_AUTO_UPDATE_WRITE_LOG = true;
    public static boolean IS_REQ_CALL_LOG = true;

    /**
     * Zero until set, since no initializer is given.
     */
    public static long TEST_TCLOUD_AUTO_UPDATE_TIME; // TCLOUD 업데이트 체크 주기
    public static long TEST_CORE_APP_AND_PRODUCT_AUTO_UPDATE_TIME; // TStore 핵심앱, 상품앱 업데이트 체크 주기

    public static boolean TEST_IS_CORE_APP_UPDATE = true;

    public static boolean TEST_USE_CORE_APP_AUTO_UPDATE = false;

    public static boolean TEST_IS_TSTORE_ALIVE = false;

    public static boolean TEST_MODE_ENABLED = false;
    // App tracker Alarm 주기
    public static long TEST_APP_TRACKER_ALARM_TIME = - 1;
    public static boolean TEST_IS_ANALYTICS_DEBUG_MODE = false;

    // 19+ 시청 시간 제한
    public static long TEST_19_PLUS_LIMIT_TIME = - 1;

    public static String SERVER_DATA;
    public static boolean SHOW_SERVER_LOG;
    public static String STATISTICNAME;
    public static boolean USING_SECURE_URL = true;
}
