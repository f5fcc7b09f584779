package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.api2.MochiSearchRepository
import com.cylemex.autopass.domain.interactor.PoiUseCase

// Factory for PoiUseCase
val PoiUseCaseFactory: (Scope, ParametersHolder) -> PoiUseCase = { scope, _ ->
    PoiUseCase(
        userRepository = scope.get(AutopassService::class, null, null),
        mochiSearchRepository = scope.get(MochiSearchRepository::class, null, null)
    )
}
