/*
 * Exchanges an auth token and digest for a user auth token through the member repository,
 * returning the token string or the caught exception as a Result.
 */
package app.auth.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.tstoreid.CertTstoreOneIdRequestData
import usecase.JoinUseCase
import repository.MemberRepository

class TstoreIdUserAuthTokenUseCase (private val memberRepository: MemberRepository) : JoinUseCase  {
    private val tag = "TstoreIdUserAuthTokenUseCase"

    suspend fun requestUserAuthToken(caller: CallerInfo, authToken: String, authDigest: String): Result<String> {
        return try {
            val request = CertTstoreOneIdRequestData(authToken, authDigest)
            val response = memberRepository.certTstoreOneId(caller, request)
            // The lambda picks userAuthToken from the value processResult hands it, so that field
            // becomes the success value.
            Result.success(processResult(response) { it.userAuthToken })
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
