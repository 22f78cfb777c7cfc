/*
 * Loads the advertising ID on the IO dispatcher, logs it and returns it as a non-null string.
 */
package app.usecase

import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import repository.AdIdRepository

class GoogleAdIdUseCase(private val googleAdIdRepository: AdIdRepository) {
    suspend operator fun invoke(): String {
        return withContext(Dispatchers.IO) {
            // A failed load and a Success with null data both become an empty string, so callers
            // cannot tell them apart.
            val adId = when (val result = googleAdIdRepository.loadAdId()) {
                is OneStoreResult.Success -> result.data ?: ""
                else -> ""
            }
            Logger.log("GoogleAdIdUseCase", "ADID : $adId")
            adId
        }
    }
}
