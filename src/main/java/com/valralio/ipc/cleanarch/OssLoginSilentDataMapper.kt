/*
 * Adapts a silent-login API object to the login gateway. It forwards token, id and mdn login
 * requests and a telco lookup to ccsApiLoginSilent, and hands saved logins to LoginResultStorage.
 * Token login also copies the API object's cipher settings into the caller's NonceCipherEntity.
 * saveLastLogin reads SIM data from the API object's mReuseVal.requestInfo instead of from the
 * member. The @Throws lists declare the failures for Java callers, since Kotlin has no checked
 * exceptions.
 */
package com.valralio.ipc.cleanarch

import com.valralio.service.core.datamapper.ipc.entities.LoginMethodEntity
import com.valralio.service.core.datamapper.ipc.entities.MemberEntity
import com.valralio.service.core.datamapper.ipc.entities.NonceCipherEntity
import com.valralio.service.core.exceptions.auth.LoginException
import com.valralio.service.core.exceptions.common.OssNetworkException
import com.valralio.service.core.exceptions.dm.ApkSignedHashException
import com.valralio.service.data.dto.ccs.CcsLoginDto
import com.valralio.service.data.dto.ccs.CcsTelcoDto
import com.valralio.service.di.DependenciesOSS
import com.cysanix.tstore.v4.CommonEnum
import provider.NetworkProvider
import gateway.LoginSilentDataGateway
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

class OssLoginSilentDataMapper(
    private val ccsApiLoginSilent: CcsApiLoginSilent,
    private val loginResultStorage: LoginResultStorage
) : LoginSilentDataGateway {
    /**
     * Taken from DependenciesOSS once, when the mapper is constructed; only the mdn branch of
     * saveLastLogin uses it.
     */
    val networkProvider: NetworkProvider = DependenciesOSS.getNetworkProvider()

    @Throws(
        OssNetworkException.AnnouncemenError::class,
        OssNetworkException.BodyVerifyError::class,
        OssNetworkException.DataSrcAccessFailError::class,
        OssNetworkException.IOException::class,
        OssNetworkException.InvalidParameterError::class,
        OssNetworkException.NetworkError::class,
        OssNetworkException.ServerSslError::class,
        OssNetworkException.UnknownError::class,
        ApkSignedHashException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    override fun getTokenLoginResult(nonceCipherEntity: NonceCipherEntity, loginToken: String): CcsLoginDto.Response {
        // If this call throws, the entity below is left untouched.
        val response = ccsApiLoginSilent.getTokenLoginResult(loginToken)
        // The cipher fields are read after the login call returns, from
        // ccsApiLoginSilent.mReuseVal rather than from the response.
        nonceCipherEntity.cipherAlgorithm = ccsApiLoginSilent.mReuseVal.cipherInfo.algorithm
        nonceCipherEntity.cipherIv = ccsApiLoginSilent.mReuseVal.cipherInfo.iv
        nonceCipherEntity.cipherNonce =  ccsApiLoginSilent.mReuseVal.cipherInfo.nonce
        return response
    }

    @Throws(
        LoginException::class,
        OssNetworkException.AnnouncemenError::class,
        OssNetworkException.BodyVerifyError::class,
        OssNetworkException.DataSrcAccessFailError::class,
        OssNetworkException.IOException::class,
        OssNetworkException.NetworkError::class,
        OssNetworkException.ServerSslError::class,
        OssNetworkException.UnknownError::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    override fun retryTelcoResult(): MemberEntity {
        // The result goes into a new MemberEntity with only telcoCode and deviceType set, the two
        // fields that retryIdLoginResult and retryMdnLoginResult send.
        val response = ccsApiLoginSilent.telcoResult
        return MemberEntity().apply {
            this.telcoCode = response.telcoCd
            this.deviceType = response.deviceType
        }
    }

    override fun saveLastLogin(loginMethod: LoginMethodEntity, member: MemberEntity) {
        // Only "id", "mdn" and "token" are handled; any other method string saves nothing.
        when (loginMethod.method) {
            "id" -> {
                val memberNo = member.sessionMbrno
                // SIM data is kept only when the slot index is not -1 and the hash is non-blank;
                // otherwise slot -1 and an empty hash are saved. For example, slot 1 with hash
                // "h1" stays as is, while slot 0 with a blank hash becomes -1 and "". If mReuseVal
                // or any link in the chain is null, the hash test fails and these defaults are
                // used.
                val simSlotIndex =
                    if (ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simSlotIndex != -1 && !ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simNumberHash.isNullOrBlank()) {
                        ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simSlotIndex ?: -1
                    } else -1
                val simNumberHash =
                    if (ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simSlotIndex != -1 && !ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simNumberHash.isNullOrBlank()) {
                        ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simNumberHash
                    } else ""

                loginResultStorage.idLogin(
                    member.loginToken,
                    member.webToken,
                    member.accountType,
                    member.accountId,
                    member.accountEmail,
                    memberNo,
                    member.userAuthToken,
                    memberNo,
                    simSlotIndex!!,
                    simNumberHash!!,
                    member.router
                )
            }
            "mdn" -> {
                // For mdn logins the account id is the device id from networkProvider, and the
                // account type is the name of CommonEnum.UserType.mobile.
                val deviceId = networkProvider.deviceId()
                // Same SIM rule as in the id branch.
                val simSlotIndex =
                    if (ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simSlotIndex != -1 && !ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simNumberHash.isNullOrBlank()) {
                        ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simSlotIndex ?: -1
                    } else -1
                val simNumberHash =
                    if (ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simSlotIndex != -1 && !ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simNumberHash.isNullOrBlank()) {
                        ccsApiLoginSilent.mReuseVal?.requestInfo?.simInfo?.simNumberHash
                    } else ""

                loginResultStorage.mdnLogin(
                    member.loginToken,
                    member.webToken,
                    CommonEnum.UserType.mobile.name,
                    deviceId,
                    simSlotIndex!!,
                    simNumberHash!!,
                    member.router
                )
            }
            "token" -> {
                // Token logins save only the two tokens and the router, with no account or SIM
                // data.
                loginResultStorage.tokenLogin(
                    member.loginToken,
                    member.webToken,
                    member.router
                )
            }
        }
    }

    override fun saveSessionIds(member: MemberEntity) {
        // Both session values are overwritten with empty strings on the passed member itself;
        // nothing is returned.
        member.sessionId = ""
        member.sessionMbrno = ""
    }

    @Throws(
        OssNetworkException.AnnouncemenError::class,
        OssNetworkException.BodyVerifyError::class,
        OssNetworkException.DataSrcAccessFailError::class,
        OssNetworkException.IOException::class,
        OssNetworkException.InvalidParameterError::class,
        OssNetworkException.NetworkError::class,
        OssNetworkException.ServerSslError::class,
        OssNetworkException.UnknownError::class,
        ApkSignedHashException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    override fun retryIdLoginResult(member: MemberEntity): CcsLoginDto.Response {
        // Sends the given member's account fields, telco code, device type and user auth token. It
        // uses whatever telcoCode and deviceType the member holds, such as those filled by
        // retryTelcoResult.
        return ccsApiLoginSilent.getIdLoginResult(
            member.accountType,
            member.accountId,
            member.accountEmail,
            member.telcoCode,
            member.deviceType,
            member.userAuthToken
        )
    }

    @Throws(
        LoginException::class,
        OssNetworkException.AnnouncemenError::class,
        OssNetworkException.BodyVerifyError::class,
        OssNetworkException.DataSrcAccessFailError::class,
        OssNetworkException.IOException::class,
        OssNetworkException.InvalidParameterError::class,
        OssNetworkException.NetworkError::class,
        OssNetworkException.ServerSslError::class,
        OssNetworkException.UnknownError::class,
        ApkSignedHashException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    override fun retryMdnLoginResult(member: MemberEntity): CcsLoginDto.Response {
        // Only the telco code and device type are sent; no account fields are needed.
        return ccsApiLoginSilent.getMdnLoginResult(member.telcoCode, member.deviceType)
    }
}
