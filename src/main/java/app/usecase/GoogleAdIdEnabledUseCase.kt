/*
 * Reports whether the advertising ID is enabled, reading the repository on the IO dispatcher.
 */
package app.usecase

import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.AdIdRepository

class GoogleAdIdEnabledUseCase(private val googleAdIdRepository: AdIdRepository) {
    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            // Any non-Success result, or a Success with null data, counts as disabled and yields
            // false.
            when (val result = googleAdIdRepository.loadAdIdEnabled()) {
                is OneStoreResult.Success -> result.data ?: false
                else -> false
            }
        }
    }
}
