/*
 * Models a password-change request as one of two sealed variants, verified either by an emailed
 * code or by an SMS code.
 */
package com.valralio.service.data.request.member

sealed class ModifyPwdRequest {
    data class EmailData(
            val signature: String,
            val userKey: String,
            val emailAuthNo: String,
            val newPwd: String,
            val authType: String = "email"
    ) : ModifyPwdRequest()

    /**
     * Differs from EmailData by also carrying msisdn, and its authType defaults to "msisdn"
     * instead of "email".
     */
    data class SmsData(
            val signature: String,
            val userKey: String,
            val msisdn: String,
            val smsAuthNo: String,
            val newPwd: String,
            val authType: String = "msisdn"
    ) : ModifyPwdRequest()
}
