package app.di2

import app.api2.AutopassService
import app.payment.PaymentBarcodeUseCase

// Factory for PaymentBarcodeUseCase
val PaymentBarcodeUseCaseFactory: (qc.a_2, nc.a_2) -> PaymentBarcodeUseCase = { scope, _ ->
    PaymentBarcodeUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
