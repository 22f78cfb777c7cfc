/*
 * Builds the login payload from a nonce result, a telco result and the server's login response.
 * makeResultLoginData copies fields into a new ResultLoginData and builds a member certificate
 * from the response. Only when a crypto tool is given does it encrypt the payload and then blank
 * tokens inside that certificate.
 */
package com.valralio.member.data.dto

import com.valralio.common.crypto.CryptoToolInterface
import com.valralio.common.util.MemberCertificateBuilder
import com.valralio.ipc.inhouse.ResultLoginData
import com.valralio.storeapi.common.dto.NonceResult
import com.valralio.storeapi.common.dto.TelcoResult
import com.valralio.storeapi.datamanager.model.ccs.CcsLoginDto
import com.skplanet.model.bean.store.MemberCertificate

data class LoginResult(
        var nonceResult: NonceResult,
        var telcoResult: TelcoResult,
        var memCert: CcsLoginDto.Response
) {
    fun makeResultLoginData(cryptoTool: CryptoToolInterface?): ResultLoginData {
        val resultLoginData = ResultLoginData()

        resultLoginData.eToken = memCert.eToken

		// Records whether the response carried a web token, because only then are the
		// certificate's member token and cert cleared after encryption.
		val isEmptyWebToken: Boolean
		if (memCert.user.webToken.isEmpty()) {
			resultLoginData.webToken = ""
			isEmptyWebToken = true
        } else {
			resultLoginData.webToken = memCert.user.webToken
			isEmptyWebToken = false
        }

        resultLoginData.iv = nonceResult.cipherIv
        resultLoginData.algorithm = nonceResult.cipherAlgorithm
        resultLoginData.nonce = nonceResult.cipherNonce
        resultLoginData.memberNumber = ""

        resultLoginData.sessionId = memCert.sessionInfo
        var baseUrl = memCert.router.urlBase
        var purchaseUrl = memCert.router.urlPurchase

        resultLoginData.baseUrl = baseUrl
        resultLoginData.purchaseUrl = purchaseUrl
        resultLoginData.telcoCode = telcoResult.telco_code

		resultLoginData.memCert = MemberCertificateBuilder().build(memCert)


        // With a null tool nothing is encrypted and the certificate keeps its tokens. The blanking
        // runs after encrypt, so encrypt still sees the original values.
        cryptoTool?.run {
            resultLoginData.encrypt(this)
			(resultLoginData.memCert as MemberCertificate).eToken = ""

            if (!isEmptyWebToken) {
				(resultLoginData.memCert as MemberCertificate).member.token = ""
				(resultLoginData.memCert as MemberCertificate).member.cert = null
			}
		}

        return resultLoginData
    }
}
