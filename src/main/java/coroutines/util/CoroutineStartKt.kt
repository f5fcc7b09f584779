package coroutines.util

import Xa.p_2
import Xa.q_2
import kotlin.Unit
import kotlin.coroutines.d_2
import ub.j_2

/**
 * Resumes the specified continuation with a specified exception and rethrows the exception.
 */
private fun d_2<*>.resumeWithException(e: Throwable) {
    // The failure goes to the continuation and is also rethrown, so the caller sees it as well.
    resumeWith(p_2.a(q_2.a(e)))
    throw e
}

/**
 * Intercepts this continuation and resumes it with [Unit].
 * Anything thrown while doing so is delivered to [fatalCompletion] and rethrown.
 */
public fun d_2<Unit>.startCoroutineCancellable(fatalCompletion: d_2<*>): Unit =
    try {
        // A failure while starting is delivered to fatalCompletion, not to this continuation.
        j_2.b(ab.b_2.c(this), p_2.a(Unit))
    } catch (e: Throwable) {
        fatalCompletion.resumeWithException(e)
    }

/**
 * Creates a coroutine from this block with the given [receiver], intercepts it and resumes it with [Unit],
 * passing [onCancellation] along.
 * Anything thrown while doing so is delivered to [completion] and rethrown.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellableWith(
    receiver: R,
    completion: d_2<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        // A failure while creating or starting the coroutine goes to completion and is then
        // rethrown.
        j_2.b(ab.b_2.c(ab.b_2.a(this, receiver, completion)), p_2.a(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
