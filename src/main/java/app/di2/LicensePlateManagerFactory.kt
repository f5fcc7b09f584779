package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.LicensePlateManager
import app.observer.PaymentServiceSettingObserver

// Factory for LicensePlateManager
val LicensePlateManagerFactory: (Scope, ParametersHolder) -> LicensePlateManager = { scope, _ ->
    LicensePlateManager(
        repository = scope.get(AutopassService::class, null, null),
        paymentServiceSettingChangedObserver = scope.get(PaymentServiceSettingObserver::class, null, null)
    )
}
