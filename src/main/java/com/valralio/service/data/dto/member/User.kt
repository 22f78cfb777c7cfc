package com.valralio.service.data.dto.member

/**
 * Every field defaults to an empty string, so a User built with no arguments is valid. Callers
 * cannot tell an absent value from an empty one. userClauseList starts with one default UserClause
 * rather than empty, so a fresh User always has one clause entry.
 */
data class User(
    var userId: String = "",           // 회원 아이디
    var userEmail: String = "",        // 회원 Email
    var deviceType: String = "",       // Device Type
    var userStatus: String = "",       // 회원 상태 코드
    var webToken: String = "",         // Web Token
    var authKey: String = "",
    var verify: String = "",           // 본인 인증 여부
    var grade: String = "",            // 회원 등급
    var signature: String = "",
    var userType: String = "",         // 회원 유형
    var telcoCd: String = "",          // 사용자 휴대폰 통신사
    var onePayOff: String = "",
    var mdnUserYn: String = "",        // MDN 유저 여부
    var parentalConsent: String = "",  // 부모 동의
    var realName: String = "",         // 실명 인증
    var userAge: String = "",          // 사용자 나이
    var yearUserAge: String = "",      // 사용자 연 나이
    var userClauseList: List<UserClause> = mutableListOf(UserClause()),
    var additionalInfo: AdditionalInfo = AdditionalInfo(),
    var userNickName: String = "",
    var naverPurchaseMigId: String = "",
    var loginToken: String = "",
    var userAuthToken: String = "",
    var prchsTransCnt: String = "",
    var contentsDrm: String = "",      // 콘텐츠별 보유 DRM 정보
    var integrateCI: String = "",      // 회원 식별 코드(Connect Info)
    var stickerSubscribe: String = ""  // 스티커 구독 여부
)
