package provider

/**
 * The Google advertising id source (app.identity.GoogleAdIdProvider fills it; app.ccs.repository.GoogleAdIdRepositoryImpl
 * reads it under the names below).
 */
interface AdIdProvider {
    /** The stored dummy ad id ("00000000-" + a UUID), made and stored on first use. */
    fun getOrCreateDummyAdId(): String

    suspend fun isLimitAdTrackingEnabled(): Boolean

    suspend fun readGoogleAdId(): String

    // the names GoogleAdIdRepositoryImpl uses for the members above

    fun getGoogleAdId(): String = getOrCreateDummyAdId()

    suspend fun isLimitAdTracking(): Boolean = isLimitAdTrackingEnabled()

    suspend fun fetchGoogleAdId(): String = readGoogleAdId()
}
