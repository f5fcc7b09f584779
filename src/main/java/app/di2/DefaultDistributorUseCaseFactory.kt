package app.di2

import app.api2.AutopassService
import app.payment.DefaultDistributorUseCase

// Factory for DefaultDistributorUseCase
val DefaultDistributorUseCaseFactory: (qc.a_2, nc.a_2) -> DefaultDistributorUseCase = { scope, _ ->
    DefaultDistributorUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
