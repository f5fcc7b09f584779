package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.facade.LicensePlateListFacade
import app.payment.LicensePlateManager

// Factory for LicensePlateListFacade
val LicensePlateListFacadeFactory: (Scope, ParametersHolder) -> LicensePlateListFacade = { scope, _ ->
    LicensePlateListFacade(
        licensePlateUseCase = scope.get(LicensePlateManager::class, null, null)
    )
}
