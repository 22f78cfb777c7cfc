/*
 * Wraps an advertising-ID provider, passing getGoogleAdId straight through. Any exception from the
 * limit-ad-tracking check or the ID fetch becomes a Failure with code "-1" and a fixed message.
 */
package app.ccs.repository

import com.valralio.service.data.response.OneStoreResult
import provider.AdIdProvider
import repository.AdIdRepository

class GoogleAdIdRepositoryImpl(private val googleAdIdProvider: AdIdProvider) :
    AdIdRepository {

    override fun getGoogleAdId(): String = googleAdIdProvider.getGoogleAdId()

    override suspend fun isLimitAdTracking(): OneStoreResult<Boolean?> {
        return runCatching {
            OneStoreResult.Success(googleAdIdProvider.isLimitAdTracking())
        }.getOrElse {
            OneStoreResult.Failure(code = "-1", message = "Failed to read Limit Ad Tracking")
        }
    }

    override suspend fun fetchGoogleAdId(): OneStoreResult<String?> {
        return runCatching {
            OneStoreResult.Success(googleAdIdProvider.fetchGoogleAdId())
        }.getOrElse {
            OneStoreResult.Failure(code = "-1", message = "Failed to read Google Ad Id")
        }
    }
}
