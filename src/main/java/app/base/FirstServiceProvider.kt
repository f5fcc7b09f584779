/*
 * Looks up the self-service refueling state machine in the component's Koin scope, passing the
 * optional qualifier and parameter definition through unchanged on every call.
 */
package app.base

import android.content.ComponentCallbacks
import app.refueling.state.SelfServiceRefuelingStateMachine
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
// Resolves the instance from the dependency container bound to the callbacks.
class FirstServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> Any {

    /**
     * The opt-in is needed because getKoinScope is internal Koin API; the result is typed Any, so
     * callers see no concrete type.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any = callbacks.getKoinScope().get(SelfServiceRefuelingStateMachine::class, qualifier, function)
}
