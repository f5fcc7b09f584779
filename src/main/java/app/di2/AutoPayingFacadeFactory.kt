package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.facade.AutoPayingFacade
import app.payment.BoardUseCase
import app.payment.CreditCardUseCase
import app.payment.LicensePlateManager
import app.payment.UserProfileUseCase

// Factory for AutoPayingFacade
val AutoPayingFacadeFactory: (Scope, ParametersHolder) -> AutoPayingFacade = { scope, _ ->
    AutoPayingFacade(
        repository = scope.get(AutopassService::class, null, null),
        meUseCase = scope.get(UserProfileUseCase::class, null, null),
        creditCardUseCase = scope.get(CreditCardUseCase::class, null, null),
        licensePlateUseCase = scope.get(LicensePlateManager::class, null, null),
        boardUseCase = scope.get(BoardUseCase::class, null, null)
    )
}
