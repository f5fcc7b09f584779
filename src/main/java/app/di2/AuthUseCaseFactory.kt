package app.di2

import app.api2.AuthRepository
import app.payment.AuthUseCase

// Factory for AuthUseCase
val AuthUseCaseFactory: (qc.a_2, nc.a_2) -> AuthUseCase = { scope, _ ->
    AuthUseCase(
        authRepository = scope.b(AuthRepository::class, null, null)
    )
}
