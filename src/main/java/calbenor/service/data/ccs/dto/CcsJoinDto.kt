package calbenor.service.data.ccs.dto

import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.service.data.dto.member.User

class CcsJoinDto {

    /**
     * ID 수집 회원가입
     */
    class IdRequest(
            val telcoCd: String, //통신사 코드
            val userType: String, // 회원 유형
            val id: String?, // 아이디
            val userAuthToken: String, // 회원 생성 시 필요한 인증 토큰
            val email: String?, // 이메일 주소
            agreelist: List<TermsItemV5>, //동의 약관
            disagreelist: List<TermsItemV5>, //비동의 약관
            val parentEmail: String?, // 법정대리인 이메일 주소
            val ownBirth: String?, // 법정대리인 본인 생년월일
            val authToken: String?, // 법정대리인 본인인증 결과값
            val deviceType: String?, // 로그인 기기종류
            val apiServerUrl: String?, // API 서버 URL
            val chattingPlusYn: String = "N", // 채팅플러스 사용 선택
            val extraAuthProxyYn: String // 추가 계정 생성 확인

    ) : CcsBaseDto.Request() {
        /**
         * Agreed and disagreed terms are flattened to comma-joined strings once, at construction.
         * The lists are not kept as properties, so later changes to them are not reflected here.
         */
        var agree: String = makeStringTermsItemV5(agreelist)
        var disagree: String = makeStringTermsItemV5(disagreelist)
    }

    /**
     * ID 미수집 회원가입
     */
    class MdnRequest(
            val telcoCd: String, //통신사 코드
            agreelist: List<TermsItemV5>, //동의 약관
            disagreelist: List<TermsItemV5>, //비동의 약관
            val parentEmail: String?, // 법정대리인 이메일 주소
            val ownBirth: String?, // 법정대리인 본인 생년월일
            val authToken: String?, // 법정대리인 본인인증 결과값
            val deviceType: String?, // 로그인 기기종류
            val chattingPlusYn: String = "N", // 채팅플러스 사용 선택
            val extraAuthProxyYn: String // 추가 계정 생성 확인

    ) : CcsBaseDto.Request() {

        /**
         * Same flattening as the ID request, built once from the lists passed in.
         */
        var agree: String = makeStringTermsItemV5(agreelist)
        var disagree: String = makeStringTermsItemV5(disagreelist)
    }


    class Response : CcsBaseDto.Response() {
        var user: User = User()
    }

    companion object {
        /**
         * Joins each term's termName with a comma, e.g. names "A", "B" give "A,B". An empty list
         * gives "". Names are not escaped, so a name that itself holds a comma cannot be told
         * apart after joining.
         */
        fun makeStringTermsItemV5(list: List<TermsItemV5>): String {
            if (list.isEmpty()) return ""
            var result = ""
            for (item in list) {
                result += item.termName + ","
            }
            // Drops only the trailing comma added after the last name. The empty check above keeps
            // this from running on an empty result.
            return result.dropLast(1)
        }
    }
}
