/*
 * Registers SessionStateResolver as a Koin factory, so every lookup builds a new resolver from the
 * container's AutopassService.
 */
package app.di2

import app.api2.AutopassService
import org.koin.core.module.Module
import app.payment.SessionStateResolver

internal object ServiceModule : (Module) -> Unit {

    override fun invoke(module: Module) = module.defineModule()

    private fun Module.defineModule() {
        factory { SessionStateResolver(this.get<AutopassService>()) }
    }
}
