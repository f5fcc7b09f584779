package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.OrderHistoryUseCase

// Factory for OrderHistoryUseCase
val OrderHistoryUseCaseFactory: (Scope, ParametersHolder) -> OrderHistoryUseCase = { scope, _ ->
    OrderHistoryUseCase(
        userRepository = scope.get(AutopassService::class, null, null)
    )
}
