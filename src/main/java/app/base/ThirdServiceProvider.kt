/*
 * Looks up AutopassService in the component's Koin scope, handing the optional qualifier and
 * parameter definition straight through.
 */
package app.base

import android.content.ComponentCallbacks
import app.api2.AutopassService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
// Resolves the instance from the dependency container bound to the callbacks.
class ThirdServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> Any {

    /**
     * The narrowed return type gives direct callers an AutopassService, while the implemented
     * function type still promises only Any.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AutopassService =
        callbacks.getKoinScope().get(AutopassService::class, qualifier, function)
}
