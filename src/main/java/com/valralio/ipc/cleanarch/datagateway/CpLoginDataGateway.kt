/*
 * Declares content-provider token login: getCpTokenLoginResult turns nonce cipher settings and a
 * glToken into a CcsLoginDto.Response, and saveLastLogin records which login method a member used.
 */
package com.valralio.ipc.cleanarch.datagateway

import com.valralio.ipc.cleanarch.entities.LoginMethodEntity
import com.valralio.ipc.cleanarch.entities.MemberEntity
import com.valralio.ipc.cleanarch.entities.NonceCipherEntity
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto

/**
 * CP(Content Provider) 사용자 Token 정보를 처리하는 Gateway 인터페이스
 */
interface CpLoginDataGateway {
    fun getCpTokenLoginResult(nonceCipherEntity: NonceCipherEntity, glToken: String) : CcsLoginDto.Response
    fun saveLastLogin(loginMethod: LoginMethodEntity, member: MemberEntity)
}
