package app.di2

import app.api2.AutopassService
import app.payment.OrderHistoryUseCase

// Factory for OrderHistoryUseCase
val OrderHistoryUseCaseFactory: (qc.a_2, nc.a_2) -> OrderHistoryUseCase = { scope, _ ->
    OrderHistoryUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
