/*
 * Closed set of social sign-in outcomes, so a when expression over them can be exhaustive.
 */
package com.valralio.service.data.dto.member.social

sealed class SocialAuthResult {

    data class Success(val socialInfo: SocialInfo) : SocialAuthResult()
    data class Fail(val errorType: Int, val code: Int, val msg: String?) : SocialAuthResult()
    /**
     * Carries no data, so one shared instance serves.
     */
    data object Cancel : SocialAuthResult()
    data class OtherEmailInfo(val socialInfo: SocialInfo) : SocialAuthResult()
}
