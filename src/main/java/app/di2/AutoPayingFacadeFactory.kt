package app.di2

import app.api2.AutopassService
import app.facade.AutoPayingFacade
import app.payment.BoardUseCase
import app.payment.CreditCardUseCase
import app.payment.LicensePlateManager
import app.payment.UserProfileUseCase

// Factory for AutoPayingFacade
val AutoPayingFacadeFactory: (qc.a_2, nc.a_2) -> AutoPayingFacade = { scope, _ ->
    AutoPayingFacade(
        autopassService = scope.b(AutopassService::class, null, null),
        userProfileUseCase = scope.b(UserProfileUseCase::class, null, null),
        creditCardUseCase = scope.b(CreditCardUseCase::class, null, null),
        licensePlateManager = scope.b(LicensePlateManager::class, null, null),
        boardUseCase = scope.b(BoardUseCase::class, null, null)
    )
}
