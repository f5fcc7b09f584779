/*
 * Adapts a coroutine Deferred into a ListenableFuture: a completion handler on the Deferred
 * forwards its cancellation, failure or result to the completer that CallbackToFutureAdapter
 * supplies.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> {
  return CallbackToFutureAdapter.getFuture { completer ->
    completeWithDeferred(this, tag, completer)
  }
}

private fun <T> completeWithDeferred(
  deferred: Deferred<T>,
  tag: Any?,
  completer: CallbackToFutureAdapter.Completer<T>,
): Any? {
  deferred.invokeOnCompletion { e ->
    if (e != null) {
      // A cancelled Deferred yields a cancelled future, not a failed one.
      if (e is CancellationException) {
        completer.setCancelled()
      } else {
        completer.setException(e)
      }
    } else {
      completer.set(deferred.getCompleted())
    }
  }

  return tag
}
