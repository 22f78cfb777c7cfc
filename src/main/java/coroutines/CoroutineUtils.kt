@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import coroutinecore.CoroutineSymbols
import coroutinecore.FailureResult
import coroutinecore.JobCancellationException
import coroutineinternal.ScopeContinuation
import coroutineinternal.ThreadContext
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Starts the block on the caller's thread and never throws: a synchronous result or exception is
 * delivered to the completion, and a suspended start leaves resumption to whoever resumes it
 * later.
 */
fun <T> (suspend (T) -> Any?).startCoroutine(value: T, completion: Continuation<Any?>) {
    // 코루틴 생성을 probe합니다 (debugging 지원)
    val probeCompletion = probeCoroutineCreated(completion)

    val result = try {
        // 스레드 컨텍스트 갱신
        val context = completion.context

        // The update must happen before invoke and be undone in finally, so the caller's thread
        // context is restored even when the block throws.
        val oldState = ThreadContext.update(context, null)

        try {
            @Suppress("UNCHECKED_CAST")
            val f = this as Function2<T, Continuation<Any?>, Any?>
            f.invoke(value, probeCompletion)
        } finally {
            // 스레드 컨텍스트 복원
            ThreadContext.restore(context, oldState)
        }
    } catch (e: Throwable) {
        // 로컬 예외를 completion을 통해 전달 (throw하지 않음)
        probeCompletion.resumeWith(Result.failure(e))
        // Returning here keeps the completion from being resumed a second time by the check below.
        return
    }

    // 중요: 즉시 completion을 resume하지 마세요!
    // 반환된 값을 확인하고 suspension인지 구분해야 합니다
    if (result !== COROUTINE_SUSPENDED) {
        // 코루틴이 동기식으로 완료됨
        probeCompletion.resumeWith(Result.success(result))
    }
    // 코루틴이 suspend되면 result는 COROUTINE_SUSPENDED이고
    // suspendCoroutine이나 delay() 등이 수행한 suspension이 진행됨
    // completion.resumeWith()가 나중에 resume 시 호출됨
}

/**
 * Returns COROUTINE_SUSPENDED if the block suspends or completion is still pending; otherwise it
 * returns the unboxed final state, or throws the cause of a failed state.
 */
fun <T> ScopeContinuation.runAndAwait(value: T, block: suspend (T) -> Any?): Any? {
    val result = runCatching {
        @Suppress("UNCHECKED_CAST")
        val f = block as Function2<T, Continuation<Any?>, Any?>
        f(value, this@runAndAwait)
    }.getOrElse { FailureResult(it) }

    // A suspended block has not produced a result yet, so makeCompleting must not run.
    if (result === COROUTINE_SUSPENDED) return result

    val theOne = makeCompleting(result)
    // COMPLETING_PENDING means children are still running; the caller sees a suspension and the
    // result arrives later.
    if (theOne === CoroutineSymbols.COMPLETING_PENDING) return COROUTINE_SUSPENDED

    if (theOne is FailureResult) throw theOne.cause

    return CoroutineSymbols.unbox(theOne)
}

/**
 * Same as runAndAwait, except that a cancellation raised by this coroutine itself does not replace
 * the block's own outcome.
 */
fun <T> ScopeContinuation.runAndAwaitCancellable(value: T, block: suspend (T) -> Any?): Any? {
    val result = runCatching {
        @Suppress("UNCHECKED_CAST")
        val f = block as Function2<T, Continuation<Any?>, Any?>
        f(value, this@runAndAwaitCancellable)
    }.getOrElse { FailureResult(it) }

    if (result === COROUTINE_SUSPENDED) return result

    val theOne = makeCompleting(result)
    if (theOne === CoroutineSymbols.COMPLETING_PENDING) return COROUTINE_SUSPENDED

    if (theOne is FailureResult) {
        val error = theOne.cause
        // 이 코루틴 자신의 취소라면 원래 결과를 그대로 사용
        if (error is JobCancellationException && (error.coroutine === this)) {
            // The block's own exception is rethrown in place of the cancellation that wraps it.
            if (result is FailureResult) throw result.cause
            return result
        }

        throw error
    }

    return CoroutineSymbols.unbox(theOne)
}
