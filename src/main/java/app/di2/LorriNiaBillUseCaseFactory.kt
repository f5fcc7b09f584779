package app.di2

import app.api2.AutopassService
import app.payment.LorriNiaBillUseCase

// Factory for LorriNiaBillUseCase
val LorriNiaBillUseCaseFactory: (qc.a_2, nc.a_2) -> LorriNiaBillUseCase = { scope, _ ->
    LorriNiaBillUseCase(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
