package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppRepository
import app.payment.UserSetupUseCase

// Factory for UserSetupUseCase
val UserSetupUseCaseFactory: (Scope, ParametersHolder) -> UserSetupUseCase = { scope, _ ->
    UserSetupUseCase(
        userRepository = scope.get(AppRepository::class, null, null)
    )
}
