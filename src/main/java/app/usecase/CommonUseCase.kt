package app.usecase

import com.valralio.api.model.CallerInfo
import repository.PlatformRepository

class CommonUseCase(
    private val commonRepository: PlatformRepository
) {
    /**
     * Thin pass-through; the return type is whatever the repository request returns.
     */
    suspend operator fun invoke(callerInfo: CallerInfo, packageName: String) =
        commonRepository.request(callerInfo, packageName)
}
