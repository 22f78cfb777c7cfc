/*
 * Performs a token login for auto-update and turns the reply into a result. It builds headers from
 * the caller info, using a default CallerInfo when none is given, and sends the stored login token
 * through CcsDataSource. An auto-update reply is then mapped into AutoAuthResponseData together
 * with a nonce and a member certificate.
 */
package app.member

import account.AccountProvider
import repository.AutoUpdateRepository
import app.datasource.CcsDataSource
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.member.AutoAuthResponseData
import com.calbenor.service.data.api.data.HeaderConfigDataMapper
import calbenor.service.data.ccs.dto.CcsLoginDto

class AutoUpdateAuthenticator(
    private val autoUpdateDataSources: CcsDataSource,
    private val accountProvider: AccountProvider,
    private val memberCertificateBuilder: MemberCertificateMapper
) : AutoUpdateRepository {

    override suspend fun autoUpdateAuth(info: CallerInfo?): OneStoreResult<AutoAuthResponseData> {
        val headerInfo = HeaderConfigDataMapper.create(info ?: CallerInfo(), "autoupdate")
        val request = CcsLoginDto.TokenLoginRequest(accountProvider.getLoginInfo().loginToken)
        val loginResult = autoUpdateDataSources.tokenLogin(headerInfo, request)

        return try {
            // The reply must be an AutoUpdateResponse, or this cast throws. That throwable goes to
            // handleThrowable, as does any thrown while parsing the code or building the data.
            val response = loginResult as CcsLoginDto.AutoUpdateResponse
            // The error code is a string parsed as an integer: "0" or "00" gives Success, while
            // "1001" gives a Failure carrying that code and message.
            if (response.errorInfo.code.toInt() != 0) {
                OneStoreResult.Failure(response.errorInfo.code, response.errorInfo.message, null)
            } else {
                OneStoreResult.Success(
                    AutoAuthResponseData(
                        response.telcoCd,
                        response.eToken,
                        response.router,
                        autoUpdateDataSources.getNonceResult(),
                        memberCertificateBuilder.toMemberCertificate(response),
                    )
                )
            }
        } catch (thr: Throwable) {
            OneStoreResult.handleThrowable(thr)
        }
    }
}
