package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.LorriNiaBillUseCase

// Factory for LorriNiaBillUseCase
val LorriNiaBillUseCaseFactory: (Scope, ParametersHolder) -> LorriNiaBillUseCase = { scope, _ ->
    LorriNiaBillUseCase(
        userRepository = scope.get(AutopassService::class, null, null)
    )
}
