package app.di2

import app.api2.AutopassService
import app.payment.BoardUseCase
import app.payment.CreditCardUseCase
import app.payment.ManageCreditCardInteractor
import app.payment.PaymentBarcodeUseCase
import app.payment.UserProfileUseCase

// Factory for ManageCreditCardInteractor
val ManageCreditCardInteractorFactory: (qc.a_2, nc.a_2) -> ManageCreditCardInteractor = { scope, _ ->
    ManageCreditCardInteractor(
        autopassService = scope.b(AutopassService::class, null, null),
        creditCardUseCase = scope.b(CreditCardUseCase::class, null, null),
        boardUseCase = scope.b(BoardUseCase::class, null, null),
        userProfileUseCase = scope.b(UserProfileUseCase::class, null, null),
        paymentBarcodeUseCase = scope.b(PaymentBarcodeUseCase::class, null, null)
    )
}
