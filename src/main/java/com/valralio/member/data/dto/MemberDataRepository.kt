/*
 * Holds state shared across the member flow: init values, server results, request header info and
 * user data. setInitData must run first, because it assigns apiConfigData and requestInfo, which
 * are lateinit and throw if read earlier. Nonce, telco, social and user info are not set here and
 * are left for other code to assign.
 */
package com.valralio.member.data.dto

import android.content.Context
import com.valralio.ccs.header.RequestInfo
import com.valralio.common.util.UUIDProvider
import com.valralio.ipc.common.ApiConfigData
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.member.common.updateResultLoginData
import com.valralio.storeapi.common.dto.MainInfoDto
import com.valralio.storeapi.common.dto.NonceResult
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.ui.UserInfoImpl

class MemberDataRepository {
	lateinit var nonceResult: NonceResult
	lateinit var telcoResult: TelcoResult

	lateinit var requestInfo: RequestInfo

	lateinit var apiConfigData: ApiConfigData
	lateinit var socialInfo: SocialInfo
	lateinit var userInfoImpl: UserInfoImpl

	// dto
	var mainInfoDto: MainInfoDto = MainInfoDto()
	var resultLoginData: ResultLoginData? = null
	var joinTermsList: List<TermItemInfo> = emptyList()
	val parentAuthInfo: ParentAuthInfo = ParentAuthInfo()

	var changeType: String? = null
	var isAfterLogout = false
	var isOGQLogin = false

	/**
	 * Falls back to an empty string until telcoResult is assigned, so reading it never throws for
	 * a missing telco result.
	 */
	val telcoType: String
		get() = if (::telcoResult.isInitialized) telcoResult.telco_type else ""

	fun isInitUserInfo() = ::userInfoImpl.isInitialized

	fun setInitData(context: Context, memberInitData: MemberInitData) {
		apiConfigData = memberInitData.apiConfigData
		changeType = memberInitData.changeType
		resultLoginData = memberInitData.resultLoginData
		isAfterLogout = memberInitData.isAfterLogout
		isOGQLogin = memberInitData.isOGQLogin

		val providerId = UUIDProvider.get(context)
		// Built only after apiConfigData is copied, because it reads the package and service names
		// from it; providerId is the UUID from UUIDProvider.
		requestInfo = RequestInfo(
			packageName = apiConfigData.packageName,
			serviceId = apiConfigData.serviceName,
			providerId = providerId
		)

		requestInfo.updateResultLoginData(resultLoginData)
		requestInfo.inAppVersion = memberInitData.xPlanetIapHeader
	}
}
