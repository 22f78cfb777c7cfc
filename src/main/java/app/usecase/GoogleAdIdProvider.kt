/*
 * Synchronously exposes the repository's advertising ID, which may be null.
 */
package app.usecase

import repository.AdIdRepository

class GoogleAdIdProvider(
    private val googleAdIdRepository: AdIdRepository
) {
    fun fetchAdId(): String? {
        return googleAdIdRepository.getAdId()
    }
}
