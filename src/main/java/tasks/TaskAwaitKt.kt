package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Awaits for completion of the task without blocking a thread. */
public suspend fun <T> Task<T>.await(): T = awaitInternal(null)

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This method is cancellable with suspendCancellableCoroutine for the case when the task supports
 * cancellation with CancellationTokens.
 */
private suspend fun <T> Task<T>.awaitInternal(cancellationTokenSource: CancellationTokenSource?): T {
    // fast path
    if (isComplete) {
        // A completed task is answered at once without suspending. The exception is checked first,
        // then cancellation, and only then the result.
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    // The listener uses DirectExecutor, so the coroutine resumes without a thread hop. A cancelled
    // task cancels the coroutine.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, OnCompleteListener {
            val e = it.exception
            if (e == null) {
                if (it.isCanceled) cont.cancel() else cont.resume(it.result)
            } else {
                cont.resumeWithException(e)
            }
        })

        // await() passes null, so cancelling the coroutine never cancels the underlying task.
        if (cancellationTokenSource != null) {
            cont.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }
}
