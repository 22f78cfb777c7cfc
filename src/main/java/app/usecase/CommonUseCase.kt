/*
 * Coroutine entry point that hands caller info and a package name straight to
 * MdnRepository.request.
 */
package app.usecase

import com.valralio.api.model.CallerInfo
import repository.MdnRepository

class CommonUseCase(
    private val commonRepository: MdnRepository
) {
    suspend operator fun invoke(callerInfo: CallerInfo, packageName: String) =
        commonRepository.request(callerInfo, packageName)
}
