package com.valralio.api.common;

/**
 * Error codes pair an ErrorType with a numeric code. Server codes are positive; codes generated
 * inside the client are negative.
 */
public enum CCSErrorCode {

    //------------------------------------------------------------------------------------------------------------------
    // CCS에서 제공하는 에러 코드
    //------------------------------------------------------------------------------------------------------------------

    /**
     * 회원 인증 실패
     */
    MEMBER_NO_EXIST_AUTH (ErrorType.Member, 4200),

    /**
     * 회원 정보가 없음.
     */
    MEMBER_NO_EXIST_INFO (ErrorType.Member, 4203),

    /**
     * 쿠키값 만료
     */
    EXPIRE_COOKIE (ErrorType.Session, 2005),

    /**
     * 서버 점검 및 장애 - 국제화 제공
     */
    EMERGENCY_ANNOUNCEMENT (ErrorType.Announce, 99998),

    /**
     * 서버 점검 및 장애 - 서버메세지 제공 (국제화 미제공)
     */
    EMERGENCY_ANNOUNCEMENT_DIRECT (ErrorType.Announce, 99999),

    //------------------------------------------------------------------------------------------------------------------
    // 내부 에러 코드
    //------------------------------------------------------------------------------------------------------------------

    /**
     * 응답 바디 검증 실패
     */
    VERIFIED_RES_BODY(ErrorType.Inner, -52001),

    /**
     * 미수신 CONNECTION PERMISSION 미선언
     */
    PERMISSION_NOT_GRANT(ErrorType.Inner, -52003),

    /**
     * 로밍으로 인한 현재의 네트워크사의 정보와 SIM 정보의 네트워크 사가 상이한 경우
     */
    ROAMING_NOT_GRANT(ErrorType.Inner, -52004),

    //------------------------------------------------------------------------------------------------------------------
    // 기타 에러 코드
    //------------------------------------------------------------------------------------------------------------------

    /**
     * 암호화 알고리즘 오류 또는 인코딩 에러
     */
    NO_SUCH_ALGORITHM(ErrorType.Etc, -52005),

    /**
     * The semicolon ends the constant list, so new constants can be added above it without editing
     * the last one.
     */
    ;

    int code;
    ErrorType type;

    CCSErrorCode(ErrorType type, int code) {
        this.type = type;
        this.code = code;
    }

    /**
     * Only the numeric code is exposed; the type field is visible only inside this package.
     */
    public int getCode() {
        return code;
    }

    public enum ErrorType {
        Inner,
        Session,
        Member,
        Announce,
        Etc,
        ;
    }
}
