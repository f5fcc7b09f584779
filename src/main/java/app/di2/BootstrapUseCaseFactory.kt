package app.di2

import app.api2.AutopassService
import app.payment.BootstrapUseCase

// Factory for BootstrapUseCase
val BootstrapUseCaseFactory: (qc.a_2, nc.a_2) -> BootstrapUseCase = { scope, _ ->
    BootstrapUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
