package coroutines.util

import Xa.p_2
import Xa.q_2
import kotlin.coroutines.d_2
import kotlin.coroutines.jvm.internal.h_2
import kotlinx.coroutines.TimeoutCancellationException
import pb.G0_2
import ub.A_2
import ub.I_2

/**
 * Runs this block in the caller's thread with the completion's context installed and resumes
 * the completion with the outcome, unless the block suspended.
 */
public fun <R, T> (suspend R.() -> T).invokeUndispatchedAndResume(receiver: R, completion: d_2<T>) {
    val actualCompletion = h_2.a(completion)
    val result: Any? = try {
        val context = completion.context
        // The completion's context is installed for the block's run and restored in finally, even
        // when the block throws.
        val oldState = I_2.c(context, null)
        try {
            if (this !is kotlin.coroutines.jvm.internal.a_2) {
                ab.b_2.d(this, receiver, actualCompletion)
            } else {
                (this as Function2<R, d_2<T>, Any?>).invoke(receiver, actualCompletion)
            }
        } finally {
            I_2.a(context, oldState)
        }
    } catch (e: Throwable) {
        // A thrown exception completes the coroutine instead of reaching the caller, so this
        // returns normally.
        actualCompletion.resumeWith(p_2.a(q_2.a(e)))
        return
    }
    // The suspension marker means the block will resume the completion itself, so it must not be
    // resumed here.
    if (result !== ab.b_2.e()) {
        actualCompletion.resumeWith(p_2.a(result))
    }
}

/**
 * Starts this coroutine code in the caller's thread until the next suspension.
 */
public fun <T, R> A_2<in T>.invokeUndispatched(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val currentState: Any? = try {
        if (block !is kotlin.coroutines.jvm.internal.a_2) {
            ab.b_2.d(block, receiver, this)
        } else {
            (block as Function2<R, d_2<T>, Any?>).invoke(receiver, this)
        }
    } catch (e: Throwable) {
        // A thrown exception is wrapped as a state so it passes through the same completion
        // handling as a returned value.
        pb.A_2(e)
    }
    return if (currentState === ab.b_2.e()) {
        ab.b_2.e()
    } else {
        val state = t0(currentState)
        if (state === G0_2.b) ab.b_2.e()
        else if (state is pb.A_2) throw state.a
        else G0_2.h(state)
    }
}

/**
 * Starts this coroutine code in the caller's thread until the next suspension.
 * A timeout raised by this scope itself does not fail the call; the block's own outcome is used instead.
 */
public fun <T, R> A_2<in T>.invokeUndispatchedWithTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val currentState: Any? = try {
        if (block !is kotlin.coroutines.jvm.internal.a_2) {
            ab.b_2.d(block, receiver, this)
        } else {
            (block as Function2<R, d_2<T>, Any?>).invoke(receiver, this)
        }
    } catch (e: Throwable) {
        pb.A_2(e)
    }
    return if (currentState === ab.b_2.e()) {
        ab.b_2.e()
    } else {
        val state = t0(currentState)
        if (state === G0_2.b) {
            ab.b_2.e()
        } else if (state is pb.A_2) {
            val cause = state.a
            // Any other cause is rethrown. A timeout raised by this same scope instead yields the
            // block's own outcome.
            if (cause !is TimeoutCancellationException || cause.x !== this) {
                throw cause
            } else {
                // If the block itself threw, its exception is rethrown; otherwise its returned
                // value is used.
                when (currentState) {
                    is pb.A_2 -> throw currentState.a
                    else -> currentState
                }
            }
        } else {
            G0_2.h(
                state
            )
        }
    }
}
