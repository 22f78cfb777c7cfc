package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the [Task] completes and returns the result.
 *
 * @see Task.await
 */
suspend fun <T> Task<T>.await(): T = awaitInternal(null)

/**
 * Suspends until the [Task] completes and returns the result.
 *
 * @param source A [CancellationTokenSource] that will be cancelled if the surrounding coroutine
 *     is cancelled.
 *
 * @see Task.await
 */
private suspend fun <T> Task<T>.awaitInternal(source: CancellationTokenSource?): T =
    if (isComplete) {
        // A task that already finished is answered at once, without suspending or registering a
        // listener.
        val e = exception
        if (e != null) throw e
        // Cancellation of the task surfaces as a CancellationException, which a coroutine treats
        // as cancellation rather than failure.
        if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
        result
    } else
        suspendCancellableCoroutine { cont: CancellableContinuation<T> ->
            addOnCompleteListener(DirectExecutor.INSTANCE) {
                val exception = it.exception
                if (exception == null) {
                    if (it.isCanceled) {
                        // Cancelling the continuation ends the awaiting coroutine with a
                        // CancellationException.
                        cont.cancel()
                    } else {
                        cont.resume(it.result)
                    }
                } else {
                    cont.resumeWithException(exception)
                }
            }
            // Only when a token source is given does coroutine cancellation cancel the task as
            // well.
            source?.let { cont.invokeOnCancellation { source.cancel() } }
        }
