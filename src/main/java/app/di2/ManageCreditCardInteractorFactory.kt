package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.BoardUseCase
import app.payment.CreditCardUseCase
import app.payment.ManageCreditCardInteractor
import app.payment.PaymentBarcodeUseCase
import app.payment.UserProfileUseCase

// Factory for ManageCreditCardInteractor
val ManageCreditCardInteractorFactory: (Scope, ParametersHolder) -> ManageCreditCardInteractor = { scope, _ ->
    ManageCreditCardInteractor(
        repository = scope.get(AutopassService::class, null, null),
        creditCardUseCase = scope.get(CreditCardUseCase::class, null, null),
        boardUseCase = scope.get(BoardUseCase::class, null, null),
        userInfoUseCase = scope.get(UserProfileUseCase::class, null, null),
        norraRioUseCase = scope.get(PaymentBarcodeUseCase::class, null, null)
    )
}
