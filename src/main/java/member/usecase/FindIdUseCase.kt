package member.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.request.inapp.tstoreid.TStoreIdResponseData
import com.valralio.service.data.response.OneStoreResult
import provider.TelephonyProvider
import repository.MemberRepository

/** Finds the store ID registered to this phone's line (the setup wizard's first step) through the member server. */
class FindIdUseCase(
    private val telephonyProvider: TelephonyProvider,
    private val memberRepository: MemberRepository
) {
    suspend fun fetchTStoreIdInfo(callerInfo: CallerInfo): OneStoreResult<TStoreIdResponseData> {
        return when (val result = memberRepository.findTstoreId(callerInfo)) {
            is OneStoreResult.Success -> OneStoreResult.Success(result.data as TStoreIdResponseData)
            is OneStoreResult.Failure -> result
            is OneStoreResult.ServerError -> result
        }
    }
}
