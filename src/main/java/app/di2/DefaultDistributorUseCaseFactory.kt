package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.DefaultDistributorUseCase

// Factory for DefaultDistributorUseCase
val DefaultDistributorUseCaseFactory: (Scope, ParametersHolder) -> DefaultDistributorUseCase = { scope, _ ->
    DefaultDistributorUseCase(
        repository = scope.get(AutopassService::class, null, null)
    )
}
