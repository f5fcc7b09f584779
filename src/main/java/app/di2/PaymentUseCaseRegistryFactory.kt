package app.di2

import app.payment.PaymentSettingUseCase
import app.payment.PaymentUseCaseRegistry

// Factory for PaymentUseCaseRegistry
val PaymentUseCaseRegistryFactory: (qc.a_2, nc.a_2) -> PaymentUseCaseRegistry = { scope, _ ->
    PaymentUseCaseRegistry(
        settingUseCase = scope.b(PaymentSettingUseCase::class, null, null)
    )
}
