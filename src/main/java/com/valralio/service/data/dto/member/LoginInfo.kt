package com.valralio.service.data.dto.member

import com.valralio.service.data.dto.common.Router
import log.Logger
import billing.BuildFlags

data class LoginInfo(
    var accountType:String = "",  // 계정타입(google,tstoreId,facebook)
    var accountId: String = "",   // 계정아이디
    var accountEmail: String = "",   // 이메일 계정
    var memberNo: String = "",    // 사용자 식별 번호
    var loginToken: String = "",  // 로그인 토큰
    var webToken: String = "",    // 웹 토큰
    var userAuthToken: String = "",  // 인증 토큰
    var userRefreshToken: String = "",  // 인증 리프레시 토큰
    var simSlotIndex: Int = -1, // 로그인 시 발생한 유심의 인덱스
    var simNumberHash : String = "", // 로그인 시 발생한 유심의 전화번호에 대한 Hash ID
    var integrateCI: String = "",
    var glToken : String = "",
    var router: Router = Router(),  // 라우터 정보
    var loggedInTime : String = "" // 로그인된 시간
) {

    val isEmpty: Boolean
        get() = if (BuildFlags.APP_SIMPLE_EMPTY_CHECK) {
            // With this flag on, accountType is ignored and userRefreshToken is never checked, so
            // a refresh token alone does not make the info non-empty.
            this.loginToken.isEmpty() && this.accountId.isEmpty() && this.webToken.isEmpty() && this.userAuthToken.isEmpty()
        } else {
            // The per-type rules differ: "mobile"/"nate" ignore both auth tokens, the social types
            // also require an empty refresh token, and any unlisted or blank accountType counts as
            // empty regardless of its tokens.
            when (this.accountType) {
                "tstoreId" -> this.loginToken.isEmpty() && this.accountId.isEmpty() && this.webToken.isEmpty() && this.userAuthToken.isEmpty()
                "mobile","nate" -> this.loginToken.isEmpty() && this.accountId.isEmpty() && this.webToken.isEmpty()
                "google", "naver", "facebook" -> this.loginToken.isEmpty() && this.accountId.isEmpty() && this.webToken.isEmpty() && this.userAuthToken.isEmpty() && this.userRefreshToken.isEmpty()
                else -> true
            }
        }

    val isNotEmpty: Boolean
        get() = !isEmpty

    /**
     * 동일한 계정인지 확인한다.
     * @param mAccountType 계정 타입
     * @param mAccountId 계정 아이디
     * @return true: 동일 계정
     */
    fun isSameUser(mAccountType : String, mAccountId : String) : Boolean {
        // Missing local identity never matches, even when the parameters are also empty, so two
        // blank accounts are not treated as the same user.
        if(this.accountId.isEmpty() || this.accountType.isEmpty()) {
            // local
            Logger.log("LoginInfo","local - accountId is empty or accountType is empty")
            return false
        } else if(mAccountType.isEmpty() || mAccountId.isEmpty()) {
            // parameter
            Logger.log("LoginInfo","parameter - accountId is empty or accountType is empty")
            return false
        } else {
            // Both comparisons ignore case, so "Google" and "google" match.
            return this.accountId.equals(mAccountId,true) && this.accountType.equals(mAccountType,true)
        }
    }

    /**
     * 소셜 계정인지 확인한다.
     * @return true : 소셜 계정임
     */
    fun isSocialId() : Boolean {
        // "nate" counts as social here, yet isEmpty groups it with "mobile" rather than with the
        // other social types.
        return "google".equals(this.accountType, true) ||
                "facebook".equals(this.accountType, true) ||
                "naver".equals(this.accountType, true) ||
                "nate".equals(this.accountType, true)
    }

}
