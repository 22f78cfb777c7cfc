/*
 * Wraps a user type, ID and login token in an ArmRequest and returns the repository's
 * ArmResultInfo, or null.
 */
package com.valralio.arm.usecase

import com.valralio.api.ccs.ArmResultInfo
import com.valralio.arm.network.data.ArmRequest
import com.valralio.arm.repository.ArmDataSourceAndRepository
import kotlinx.coroutines.runBlocking

class ArmVerifiedTokenUseCase(private val armDataSourceAndRepository: ArmDataSourceAndRepository) {

    // checkToken UseCase 구현 (blocks the calling thread until the repository answers)
    fun checkVerifiedTokenARM(userType : String, id : String, loginToken : String) : ArmResultInfo? {
        // Calling this on the Android main thread stalls the UI for the whole repository request,
        // because runBlocking holds the thread until it finishes.
        val ret = runBlocking {
            armDataSourceAndRepository.requestTokenAuthForARM(ArmRequest(userType = userType, id = id, loginToken = loginToken))
        }

        return ret
    }

}
