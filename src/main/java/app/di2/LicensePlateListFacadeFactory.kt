package app.di2

import app.facade.LicensePlateListFacade
import app.payment.LicensePlateManager

// Factory for LicensePlateListFacade
val LicensePlateListFacadeFactory: (qc.a_2, nc.a_2) -> LicensePlateListFacade = { scope, _ ->
    LicensePlateListFacade(
        licensePlateManager = scope.b(LicensePlateManager::class, null, null)
    )
}
