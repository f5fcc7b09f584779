package app.di2

import app.api2.AuthRepository
import app.api2.AutopassService
import app.payment.AuthUseCase
import app.payment.CreditCardUseCase
import app.payment.UserProfileUseCase
import app.observer.PaymentServiceSettingObserver

// Factory for UserProfileUseCase
val UserProfileUseCaseFactory: (qc.a_2, nc.a_2) -> UserProfileUseCase = { scope, _ ->
    UserProfileUseCase(
        autopassService = scope.b(AutopassService::class, null, null),
        authRepository = scope.b(AuthRepository::class, null, null),
        authUseCase = scope.b(AuthUseCase::class, null, null),
        creditCardUseCase = scope.b(CreditCardUseCase::class, null, null),
        paymentServiceSettingObserver = scope.b(PaymentServiceSettingObserver::class, null, null)
    )
}
