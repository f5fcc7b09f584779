package app.di2

import app.payment.AuthUseCase
import app.payment.MemberAlertStateMapper
import app.payment.PaymentUseCaseRegistry
import app.payment.UserProfileUseCase

// Factory for MemberAlertStateMapper
val MemberAlertStateMapperFactory: (qc.a_2, nc.a_2) -> MemberAlertStateMapper = { scope, _ ->
    MemberAlertStateMapper(
        paymentUseCaseRegistry = scope.b(PaymentUseCaseRegistry::class, null, null),
        authUseCase = scope.b(AuthUseCase::class, null, null),
        userProfileUseCase = scope.b(UserProfileUseCase::class, null, null)
    )
}
