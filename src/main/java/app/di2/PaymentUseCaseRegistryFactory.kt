package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.PaymentSettingUseCase
import app.payment.PaymentUseCaseRegistry

// Factory for PaymentUseCaseRegistry
val PaymentUseCaseRegistryFactory: (Scope, ParametersHolder) -> PaymentUseCaseRegistry = { scope, _ ->
    PaymentUseCaseRegistry(
        useCase = scope.get(PaymentSettingUseCase::class, null, null)
    )
}
