/*
 * Requests a user id lookup through the member repository, either with just an id and transaction
 * id or also with a signature. Both paths discard the response body and yield Result.success(Unit)
 * only when no exception is thrown.
 */
package app.auth.usecase

import com.valralio.api.model.CallerInfo
import usecase.JoinUseCase
import repository.MemberRepository

class TstoreIdFindUserIdUseCase (private val memberRepository: MemberRepository) : JoinUseCase {
    private val tag = "TstoreIdFindUserIdUseCase"

    suspend fun requestUserId(caller: CallerInfo, id: String, trxId: String): Result<Unit> {
        return try {
            val response = memberRepository.findUserId(caller, id, trxId)
            processResult(response)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
    suspend fun requestUserIdVerified(caller: CallerInfo, id: String, trxId: String, signature: String): Result<Unit> {
        return try {
            // The repository takes the signature before trxId, the reverse of this method's
            // parameter order.
            val response = memberRepository.findUserIdWithSignature(caller, id, signature, trxId)
            processResult(response)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
