package calbenor.service.data.ccs.dto

/**
 * 비밀번호 변경 요청
 * SMS, EMAIL 구분
 */
sealed class CcsModifyPwdDto: CcsBaseDto.Request(){
    /**
     * EMAIL 비밀번호 변경 요청
     */
    data class EmailRequest(
            val signature: String,
            val userKey: String,
            val emailAuthNo: String,
            val newPwd: String,
            val authType: String = "email" ) : CcsModifyPwdDto()

    /**
     * SMS 비밀번호 변경 요청
     */
    data class SmsRequest(
            val signature: String,
            val userKey: String,
            val msisdn: String,
            val smsAuthNo: String,
            val newPwd: String,
            val authType: String = "msisdn" ) : CcsModifyPwdDto()


}
