package member.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData
import com.valralio.service.data.response.OneStoreResult
import log.Logger
import provider.TelephonyProvider
import repository.MemberRepository

/**
 * Finds the store ID registered to this phone's line (the setup wizard's first step): the CCS lookup goes by the line the
 * request headers name, so a phone without a SIM has no line to look up and gets a Failure (no ID) without a call.
 */
class FindIdUseCase(
    private val telephonyProvider: TelephonyProvider,
    private val memberRepository: MemberRepository
) {
    private val tag = "FindIdUseCase"

    suspend fun fetchTStoreIdInfo(callerInfo: CallerInfo): OneStoreResult<TStoreIdResponseData> {
        if (!telephonyProvider.hasSim()) {
            Logger.d(tag, "fetchTStoreIdInfo: no SIM")
            return OneStoreResult.Failure("NO_SIM", "no SIM in the phone")
        }
        return when (val result = memberRepository.findTstoreId(callerInfo)) {
            is OneStoreResult.Success -> OneStoreResult.Success(result.data as TStoreIdResponseData)
            is OneStoreResult.Failure -> result
            is OneStoreResult.ServerError -> result
        }
    }
}
