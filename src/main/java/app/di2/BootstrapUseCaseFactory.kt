package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.BootstrapUseCase

// Factory for BootstrapUseCase
val BootstrapUseCaseFactory: (Scope, ParametersHolder) -> BootstrapUseCase = { scope, _ ->
    BootstrapUseCase(
        userRepository = scope.get(AutopassService::class, null, null)
    )
}
