package member.domain

import com.valralio.service.data.response.OneStoreResult
import member.usecase.handleResult

/**
 * Marks the use cases of the member sign-in and join flow (login, join, SMS and member queries),
 * so the flow can hold them under one type. A result is turned into its data (a failure is thrown)
 * by convertResult / processResult.
 */
interface JoinUseCase {
    @Suppress("UNCHECKED_CAST")
    fun <T> OneStoreResult<Any>.convertResult(): T = handleResult() as T

    fun OneStoreResult<Any>.processResult(onSuccess: (Any) -> Unit) = onSuccess(handleResult())
}
