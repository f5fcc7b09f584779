package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AuthRepository
import app.api2.AutopassService
import app.payment.AuthUseCase
import app.payment.CreditCardUseCase
import app.payment.UserProfileUseCase
import app.observer.PaymentServiceSettingObserver

// Factory for UserProfileUseCase
val UserProfileUseCaseFactory: (Scope, ParametersHolder) -> UserProfileUseCase = { scope, _ ->
    UserProfileUseCase(
        userRepository = scope.get(AutopassService::class, null, null),
        authRepository = scope.get(AuthRepository::class, null, null),
        authUseCase = scope.get(AuthUseCase::class, null, null),
        creditCardUseCase = scope.get(CreditCardUseCase::class, null, null),
        paymentServiceSettingChangedObserver = scope.get(PaymentServiceSettingObserver::class, null, null)
    )
}
