/*
 * Implements CpLoginRepository on top of CcsApiLoginSilent. After a CP token login returns, it
 * copies the API instance's cipher algorithm, IV and nonce into the caller's NonceCipherEntity,
 * whatever the response code. Saving the last login hands the member to CpLoginResultStorage.
 */
package com.valralio.ipc.cleanarch

import com.valralio.service.core.datamapper.ipc.entities.LoginMethodEntity
import com.valralio.service.core.datamapper.ipc.entities.MemberEntity
import com.valralio.service.core.datamapper.ipc.entities.NonceCipherEntity
import com.valralio.service.data.dto.ccs.CcsLoginDto

import lb.CpLoginRepository

class CpLoginDataMapper(
    private val ccsApi: CcsApiLoginSilent,
    private val resultStorage: CpLoginResultStorage
) : CpLoginRepository {
    override fun getCpTokenLoginResult(
        nonceCipherEntity: NonceCipherEntity,
        glToken: String
    ): CcsLoginDto.Response =
        ccsApi.getCpTokenLoginResult(
            glToken =glToken
        ).apply {
            nonceCipherEntity.cipherAlgorithm = ccsApi.mReuseVal.cipherInfo.algorithm
            nonceCipherEntity.cipherIv = ccsApi.mReuseVal.cipherInfo.iv
            nonceCipherEntity.cipherNonce = ccsApi.mReuseVal.cipherInfo.nonce
        }

    override fun saveLastLogin(loginMethod: LoginMethodEntity, member: MemberEntity) {
        resultStorage.tokenLogin(member)
    }
}
