package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.InvoiceUseCase

// Factory for InvoiceUseCase
val InvoiceUseCaseFactory: (Scope, ParametersHolder) -> InvoiceUseCase = { scope, _ ->
    InvoiceUseCase(
        userRepository = scope.get(AutopassService::class, null, null)
    )
}
