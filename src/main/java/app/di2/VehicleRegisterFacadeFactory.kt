package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.facade.VehicleRegisterFacade
import app.payment.CreditCardUseCase
import app.payment.LicensePlateManager

// Factory for VehicleRegisterFacade
val VehicleRegisterFacadeFactory: (Scope, ParametersHolder) -> VehicleRegisterFacade = { scope, _ ->
    VehicleRegisterFacade(
        creditCardUseCase = scope.get(CreditCardUseCase::class, null, null),
        licensePlateUseCase = scope.get(LicensePlateManager::class, null, null),
        repository = scope.get(AutopassService::class, null, null)
    )
}
