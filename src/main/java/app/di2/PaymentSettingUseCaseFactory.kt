package app.di2

import app.api2.AutopassService
import app.payment.CreditCardUseCase
import app.payment.PaymentBarcodeUseCase
import app.payment.PaymentSettingUseCase

// Factory for PaymentSettingUseCase
val PaymentSettingUseCaseFactory: (qc.a_2, nc.a_2) -> PaymentSettingUseCase = { scope, _ ->
    PaymentSettingUseCase(
        autopassService = scope.b(AutopassService::class, null, null),
        creditCardUseCase = scope.b(CreditCardUseCase::class, null, null),
        paymentBarcodeUseCase = scope.b(PaymentBarcodeUseCase::class, null, null)
    )
}
