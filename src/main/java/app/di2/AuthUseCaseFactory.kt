package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AuthRepository
import app.payment.AuthUseCase

// Factory for AuthUseCase
val AuthUseCaseFactory: (Scope, ParametersHolder) -> AuthUseCase = { scope, _ ->
    AuthUseCase(
        authRepository = scope.get(AuthRepository::class, null, null)
    )
}
