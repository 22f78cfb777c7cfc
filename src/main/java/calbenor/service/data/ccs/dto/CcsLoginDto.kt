package calbenor.service.data.ccs.dto

import com.valralio.service.data.dto.common.Router
import com.valralio.service.data.dto.member.User

/**
 * CCS 계정 로그인 Dto 모음
 */
class CcsLoginDto {
    /**
     * 아이디 로그인
     */
    class IdLoginRequest(
            val userType:String,                    // 로그인사용자구분 (ID, device_key, SSO WEBTOKEN, GL_TOKEN, ONEID)
            val id: String,                         // 로그인 ID (userType:ID)
            val userAuthToken: String,              // 토큰 (SSO 로그인시)
            val email: String,                      // 이메일 주소
            val telcoCd: String,                    // 이통사 (01:SKT, 02:KT, 03:LGT)
            val deviceType: String?,                // 단말 타입 (H:Handset, W:Watch, V:Voip) for kt
            val userKey: String,                    // 유저 Key
            val fraudApp: String = "N",             // 탐지앱 설치 여부(Y:설치, N:미설치) for sk
            val chattingPlusYn: String = "N",       // ChattingPlus 설치 및 등록 여부 (Y:설치 및 등록, N:미설치)
            val ukey: String = "",                  // ukey
            val wdata: String = "",                 // wdata (userType 이 cpToken 인경우만 필수)
            val extraAuthProxyYn: String = "N",     // 추가인증 변경된 음원 체크유무 (Y:변경됨 N:변경안됨)
            val apkSignatureList: String = "",      // 인스톨러 파일 서명 목록
            val fdsSetYn: String = "Y"              // FDS(이상거래탐지) 설치 여부 (Y:설치, N:미설치)
    ) : CcsBaseDto.Request()

    /**
     * 토큰정보 로그인
     */
    class TokenLoginRequest(
            val loginToken: String,           // 로그인 유저중복 체크시 필요 login_token (AUTO_LOGIN_REQUIRED=="Y" 인경우)
            val fraudApp: String = "N",       // 탐지앱 설치 여부(Y:설치, N:미설치)
            val chattingPlusYn: String = "N", // ChattingPlus 설치 및 등록 여부 (Y:설치 및 등록, N:미설치)
            val apkSignatureList: String = "",// 인스톨러 파일 서명 목록
            val fdsSetYn: String = "N"        // FDS(이상거래탐지) 설치 여부 (Y:설치, N:미설치)
    ):CcsBaseDto.Request()


    /**
     * 현장 CP인증토큰 로그인
     */
    class CpTokenLoginRequest(
            val glToken: String              // 현장 CP 인증토큰 (GL_TOKEN 일경우 필수)
    ): CcsBaseDto.Request()

    /**
     * MDN 인증 로그인
     */
    class MdnLoginRequest(
            val telcoCd: String,                   // 이통사 (01:SKT, 02:KT, 03:LGT)
            val deviceType: String? = null,        // 단말 타입 (H:Handset, W:Watch, V:Voip) for kt
            val fraudApp: String = "N",            // 탐지앱 설치 여부(Y:설치, N:미설치) for sk
            val chattingPlusYn: String = "N",      // ChattingPlus 설치 및 등록 여부 (Y:설치 및 등록, N:미설치)
            val extraAuthProxyYn: String = "N",    // 추가인증 변경된 음원 체크유무 (Y:변경됨 N:변경안됨)
            val apkSignatureList: String = "",     // 인스톨러 파일 서명 목록
            val fdsSetYn: String = "Y"             // FDS(이상거래탐지) 설치 여부 (Y:설치, N:미설치)
    ) : CcsBaseDto.Request()

    /**
     * 인증 로그인 응답
     */
    class Response: CcsBaseDto.Response() {
        // Each field starts as a non-null default, so a reply that leaves out a field still gives
        // a usable empty object instead of null.
        var router: Router = Router()           // 라우터 정보
        var user: User = User()                 // 유저 정보
        // An empty eToken means the login reply carried no eToken, so callers should check it
        // before using it as the user key for RestApi calls.
        var eToken: String = ""                 // 유저 eToken (RestApi 호출시 필요한 유저 Key)
        // The session starts as an empty string, and it stays empty unless the login reply fills
        // it in.
        var sessionInfo: String = ""            // CCS session
        // Device is resolved from this package or an import not listed here; like router and user,
        // it is built with its no-argument constructor as a non-null default.
        var device: Device = Device()           // 단말 정보
    }

    /**
     * 자동 업데이트 응답
     */
    data class AutoUpdateResponse(
            var telcoCd: String = "",
            var eToken: String = "",
            var router: Router = Router()
    ) : CcsBaseDto.Response()



}
