package app.base

import android.content.ComponentCallbacks
import app.refueling.state.SelfServiceRefuelingStateMachine
import oc.a_2

// Resolves the instance from the dependency container bound to the callbacks.
class FirstServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: (() -> Any)?,
) : () -> Any {

    /**
     * Looked up on every call; qualifier and function are passed through and may be null.
     */
    override fun invoke(): Any = bc.a_2.a(callbacks).b(SelfServiceRefuelingStateMachine::class, qualifier, function)
}
