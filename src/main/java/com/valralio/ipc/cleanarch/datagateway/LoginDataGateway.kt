/*
 * Declares the login gateway: token login from nonce cipher settings, retries per login method,
 * and saving a member's last login method and session ids.
 */
package com.valralio.ipc.cleanarch.datagateway

import com.valralio.ipc.cleanarch.boundaries.LoginException
import com.valralio.ipc.cleanarch.entities.LoginMethodEntity
import com.valralio.ipc.cleanarch.entities.MemberEntity
import com.valralio.ipc.cleanarch.entities.NonceCipherEntity
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto

/**
 * 사용자 인증 정보를 처리하는 Gateway 인터페이스
 */
interface LoginDataGateway {
    fun getTokenLoginResult(nonceCipherEntity: NonceCipherEntity, loginToken: String) : CcsLoginDto.Response
    fun retryTelcoResult() : MemberEntity
    fun retryIdLoginResult(member: MemberEntity) : CcsLoginDto.Response
    @Throws(LoginException::class)
    fun retryMdnLoginResult(member: MemberEntity) : CcsLoginDto.Response
    fun saveLastLogin(loginMethod: LoginMethodEntity, member: MemberEntity)
    fun saveSessionIds(member: MemberEntity)
}
