/*
 * Holds a social account's type, id, tokens, email and member number, all reassignable after
 * creation.
 */
package com.valralio.service.data.dto.member.social

data class SocialInfo(
    var socialUserType: String,
    var socialUserId: String,
    var socialUserAuthToken: String,
    var socialUserRefreshToken: String = "",
    var socialEmail: String = "",
    var socialMemberNumber: String = "",

    ) {

    /**
     * Exact, case-sensitive comparison against "mobile".
     */
    val isMobileType: Boolean
        get() = socialUserType == "mobile"
}
