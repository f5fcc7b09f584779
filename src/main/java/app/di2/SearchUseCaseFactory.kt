package app.di2

import app.api2.AutopassService
import app.payment.SearchUseCase

// Factory for SearchUseCase
val SearchUseCaseFactory: (qc.a_2, nc.a_2) -> SearchUseCase = { scope, _ ->
    SearchUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
