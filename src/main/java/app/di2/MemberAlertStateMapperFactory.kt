package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.AuthUseCase
import app.payment.MemberAlertStateMapper
import app.payment.PaymentUseCaseRegistry
import app.payment.UserProfileUseCase

// Factory for MemberAlertStateMapper
val MemberAlertStateMapperFactory: (Scope, ParametersHolder) -> MemberAlertStateMapper = { scope, _ ->
    MemberAlertStateMapper(
        settingManager = scope.get(PaymentUseCaseRegistry::class, null, null),
        authUseCase = scope.get(AuthUseCase::class, null, null),
        userInfoUseCase = scope.get(UserProfileUseCase::class, null, null)
    )
}
