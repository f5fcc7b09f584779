package app.di2

import app.api2.AutopassService
import app.facade.VehicleRegisterFacade
import app.payment.CreditCardUseCase
import app.payment.LicensePlateManager

// Factory for VehicleRegisterFacade
val VehicleRegisterFacadeFactory: (qc.a_2, nc.a_2) -> VehicleRegisterFacade = { scope, _ ->
    VehicleRegisterFacade(
        creditCardUseCase = scope.b(CreditCardUseCase::class, null, null),
        licensePlateManager = scope.b(LicensePlateManager::class, null, null),
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
