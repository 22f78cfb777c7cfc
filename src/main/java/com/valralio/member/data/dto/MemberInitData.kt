/*
 * Bundles the values setInitData copies into MemberDataRepository; isOGQLogin defaults to false.
 */
package com.valralio.member.data.dto

import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.inhouse.ResultLoginData

data class MemberInitData(
	val apiConfigData: ApiConfigData,
	val resultLoginData: ResultLoginData?,
	val changeType: String?,
	val isAfterLogout: Boolean,
	val xPlanetIapHeader: String,
	val isOGQLogin: Boolean = false
)
