/*
 * Registers the facades, use cases and refueling state machines with Koin, using single for one
 * shared instance and factory for a new instance on every lookup. Each constructor argument is
 * resolved by type through get(), so every parameter type needs a definition in a loaded module,
 * and explicit type arguments such as AutopassService fix which type is requested. Definitions are
 * looked up only when an instance is requested, so their order here does not matter.
 */
package app.di2

import app.api2.AutopassService
import app.facade.BootstrapFacade
import app.facade.DashboardInteractor
import app.facade.OrderTransactionUseCase
import app.facade.ParkingFacade
import app.facade.PaymentFacade
import app.facade.PoiFacade
import app.facade.PoiFacade2
import app.facade.ReleaseNoteUseCase
import app.facade.Request
import app.facade.WalletFacade
import app.facade.WalletInteractor
import org.koin.core.module.Module
import app.payment.ActionStack
import app.payment.CreditCardUseCase
import app.payment.DirectionsUseCase
import app.payment.ActionExecutor
import app.payment.SelfServiceRefuelingUseCase
import app.refueling.state.SelfServiceRefuelingStateMachine
import selfservice.SelfServiceRefuelingManager
import app.refueling.state2.RefuelingStateMachine
import routing.DrivingTimeUseCase

/**
 * Implementing (Module) -> Unit lets this object be passed directly as the moduleDeclaration
 * lambda of module().
 */
internal object DomainModule : (Module) -> Unit {

    override fun invoke(module: Module) = module.defineModule()

    private fun Module.defineModule() {
        single { WalletFacade(this.get(), this.get(), this.get(), this.get()) }

        single { PoiFacade2(this.get(), this.get(), this.get(), this.get()) }

        single { PoiFacade(this.get(), this.get(), this.get(), this.get()) }

        single { ParkingFacade(this.get(), this.get(), this.get(), this.get(), this.get(), this.get(), this.get()) }
        single { ReleaseNoteUseCase(this.get()) }

        single { PaymentFacade(this.get(), this.get(), this.get()) }

        single { CreditCardUseCase(this.get<AutopassService>()) }

        single { BootstrapFacade(this.get(), this.get(), this.get(), this.get(), this.get()) }

        // Unlike the single facades above, each request gets a fresh WalletInteractor.
        factory { WalletInteractor(this.get<AutopassService>(), this.get()) }

        // Callers must pass their ActionExecutor through parametersOf. Each lookup builds a new
        // ActionStack for that executor.
        factory { (actionExecutor: ActionExecutor) -> ActionStack(this.get(), actionExecutor) }

        factory { SelfServiceRefuelingUseCase(this.get(), this.get<AutopassService>(), this.get()) }

        factory { Request(this.get(), this.get(), this.get()) }

        factory { DashboardInteractor(this.get<AutopassService>(), this.get()) }

        factory { OrderTransactionUseCase(this.get<AutopassService>()) }

        // Declared before RefuelingStateMachine yet still resolves, because get() is evaluated
        // only when this singleton is first created.
        single { SelfServiceRefuelingStateMachine(this.get<RefuelingStateMachine>()) }

        single { DirectionsUseCase(this.get<AutopassService>(), this.get()) }

        factory { DrivingTimeUseCase(this.get()) }

        single { RefuelingStateMachine() }

        // The manager receives the same shared SelfServiceRefuelingStateMachine as any other
        // caller, and through it the one RefuelingStateMachine.
        single { SelfServiceRefuelingManager(this.get<SelfServiceRefuelingStateMachine>()) }
    }
}
