package com.valralio.service.data.dto.ccs

/**
 * Each request carries the same signature, userKey and newPwd; authType picks the verification
 * route.
 */
class CcsModifyPwdDto {

    /**
     * @param signature 계정 비밀번호 변경 요청을 위한 시그니처 값
     * @param userKey 비밀번호를 변경할 계정의 사용자 키
     * @param msisdn 휴대폰으로 인증번호 요청시 계정에 등록된 전화번호
     * @param smsAuthNo 인증번호 요청 시 발송 받은 인증 값
     * @param newPwd 새로운 비밀번호
     * @param authType 인증 방식
     */
    class SmsRequest(val signature: String,
                     val userKey: String,
                     val msisdn: String,
                     val smsAuthNo: String,
                     val newPwd: String,
                     val authType: String = "msisdn") : CcsBaseDto.Request()

    /**
     * 비밀번호 변경을 위한 이메일인증 번호 입력
     */
    class EmailRequest(val signature: String,
                       val userKey: String,
                       val emailAuthNo: String,
                       val newPwd: String,
                       val authType: String = "email")  : CcsBaseDto.Request()
}
