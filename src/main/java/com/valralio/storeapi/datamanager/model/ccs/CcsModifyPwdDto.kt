/*
 * Holds the two password-change request bodies, one verified by SMS code and one by email code.
 * Each defaults authType to its own channel, "msisdn" or "email", so callers usually leave it
 * unset.
 */
package com.valralio.storeapi.datamanager.model.ccs

class CcsModifyPwdDto {
    class SmsRequest(val signature: String,
                     val userKey: String,
                     val msisdn: String,
                     val smsAuthNo: String,
                     val newPwd: String,
                     val authType: String = "msisdn",
    ) : CcsBaseDto.Request()

    class EmailRequest(val signature: String,
                       val userKey: String,
                       val emailAuthNo: String,
                       val newPwd: String,
                       val authType: String = "email"
    ) : CcsBaseDto.Request()
}
