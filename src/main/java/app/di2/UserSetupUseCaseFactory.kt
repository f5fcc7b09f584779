package app.di2

import app.api2.AutopassService
import app.payment.UserSetupUseCase

// Factory for UserSetupUseCase
val UserSetupUseCaseFactory: (qc.a_2, nc.a_2) -> UserSetupUseCase = { scope, _ ->
    UserSetupUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
