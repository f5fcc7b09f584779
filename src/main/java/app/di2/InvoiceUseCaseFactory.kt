package app.di2

import app.api2.AutopassService
import app.payment.InvoiceUseCase

// Factory for InvoiceUseCase
val InvoiceUseCaseFactory: (qc.a_2, nc.a_2) -> InvoiceUseCase = { scope, _ ->
    InvoiceUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
