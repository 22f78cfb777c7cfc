package repository

import com.valralio.service.data.response.OneStoreResult

/** The Google advertising id and its limit-ad-tracking flag (app/ccs GoogleAdIdRepositoryImpl fills it; point domain.AdIdRepository here). */
interface AdIdRepository {
    fun getGoogleAdId(): String

    suspend fun isLimitAdTracking(): OneStoreResult<Boolean?>

    suspend fun fetchGoogleAdId(): OneStoreResult<String?>

    // the names callers use for the members above

    fun getAdId(): String? = getGoogleAdId()

    /** The limit-ad-tracking flag (AppComponent hands GoogleAdIdEnabledUseCase out as getLimitAdTrackingProvider()). */
    suspend fun loadAdIdEnabled(): OneStoreResult<Boolean?> = isLimitAdTracking()

    suspend fun loadAdId(): OneStoreResult<String?> = fetchGoogleAdId()
}
