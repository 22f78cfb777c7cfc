package member.model

import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.inhouse.ResultLoginData

/**
 * What a member screen starts with, as member.session.LoginRequest.initMember reads it: the calling app
 * (package and service name), its API version, the login type asked for, the login result to hand back,
 * and whether the user is already adult / real-name verified.
 */
data class MemberInitData(
    val caller: ApiConfigData,
    val apiVersion: Int,
    val loginType: String?,
    val resultLoginData: ResultLoginData?,
    val adultVerified: Boolean = false,
    val realNameVerified: Boolean = false
)
