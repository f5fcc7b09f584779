package app.di2

import app.api2.AutopassService
import app.payment.LicensePlateManager
import app.observer.PaymentServiceSettingObserver

// Factory for LicensePlateManager
val LicensePlateManagerFactory: (qc.a_2, nc.a_2) -> LicensePlateManager = { scope, _ ->
    LicensePlateManager(
        autopassService = scope.b(AutopassService::class, null, null),
        paymentServiceSettingObserver = scope.b(PaymentServiceSettingObserver::class, null, null)
    )
}
