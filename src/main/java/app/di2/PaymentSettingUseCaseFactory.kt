package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.CreditCardUseCase
import app.payment.PaymentBarcodeUseCase
import app.payment.PaymentSettingUseCase

// Factory for PaymentSettingUseCase
val PaymentSettingUseCaseFactory: (Scope, ParametersHolder) -> PaymentSettingUseCase = { scope, _ ->
    PaymentSettingUseCase(
        userRepository = scope.get(AutopassService::class, null, null),
        creditCardUseCase = scope.get(CreditCardUseCase::class, null, null),
        norraRioUseCase = scope.get(PaymentBarcodeUseCase::class, null, null)
    )
}
