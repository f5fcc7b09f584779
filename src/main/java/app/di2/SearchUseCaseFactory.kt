package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.SearchUseCase

// Factory for SearchUseCase
val SearchUseCaseFactory: (Scope, ParametersHolder) -> SearchUseCase = { scope, _ ->
    SearchUseCase(
        repository = scope.get(AutopassService::class, null, null)
    )
}
