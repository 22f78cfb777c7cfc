package repository

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import com.valralio.service.data.response.common.SignedHashResponseData

/**
 * The signing hashes the store registered for each package (CCS), from the cache when every package is
 * held there. app.ccs.repository.ApkSignedHashRepositoryImpl fills it.
 */
interface SignedHashRepository {
    suspend fun getApkSignedHashList(
        callerInfo: CallerInfo,
        packageList: List<String>,
    ): OneStoreResult<List<SignedHashResponseData>?>

    // the names app.usecase.SignedHashUseCase / app.iap.billing.AppValidator use: an answer without a list is an empty list
    suspend fun fetchSignedHashes(
        callerInfo: CallerInfo,
        packageList: List<String>,
    ): OneStoreResult<List<SignedHashResponseData>> =
        when (val result = getApkSignedHashList(callerInfo, packageList)) {
            is OneStoreResult.Success -> OneStoreResult.Success(result.data ?: emptyList())
            is OneStoreResult.Failure -> result
            is OneStoreResult.ServerError -> result
        }

    suspend fun getSignedHashes(
        callerInfo: CallerInfo,
        packageList: List<String>,
    ): OneStoreResult<List<SignedHashResponseData>> = fetchSignedHashes(callerInfo, packageList)
}
