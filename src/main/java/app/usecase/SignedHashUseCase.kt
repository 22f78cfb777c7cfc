/*
 * Fetches signed hashes for a list of packages and turns any non-Success result into an empty
 * list.
 */
package app.usecase

import com.valralio.api.model.CallerInfo
import com.valralio.service.data.response.OneStoreResult
import repository.SignedHashRepository

class SignedHashUseCase(private val signedHashRepository: SignedHashRepository) {
    /**
     * Success data is returned as the list itself, so an empty list may mean either a failed
     * request or no hashes.
     */
    suspend operator fun invoke(callerInfo: CallerInfo, packages: List<String>): List<*> {
        return when (val result = signedHashRepository.getSignedHashes(
            callerInfo,
            packages
        )) {
            is OneStoreResult.Success -> result.data
            else -> emptyList<Any>()
        }
    }

    companion object
}
