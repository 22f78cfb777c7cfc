/*
 * Requires type, id and auth token; refresh token, email and member number default empty.
 */
package com.valralio.member.data.dto

data class SocialInfo(
    var socialUserType: String,
    var socialUserId: String,
    var socialUserAuthToken: String,
    var socialUserRefreshToken: String = "",
    var socialEmail: String = "",
    var socialMemberNumber: String = ""
)
