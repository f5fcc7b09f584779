package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.PaymentBarcodeUseCase

// Factory for PaymentBarcodeUseCase
val PaymentBarcodeUseCaseFactory: (Scope, ParametersHolder) -> PaymentBarcodeUseCase = { scope, _ ->
    PaymentBarcodeUseCase(
        userRepository = scope.get(AutopassService::class, null, null)
    )
}
