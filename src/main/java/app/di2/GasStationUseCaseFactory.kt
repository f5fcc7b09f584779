package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.DistanceCalculator
import app.payment.GasStationUseCase
import com.cylemex.autopass.domain.interactor.PoiUseCase

// Factory for GasStationUseCase
val GasStationUseCaseFactory: (Scope, ParametersHolder) -> GasStationUseCase = { scope, _ ->
    GasStationUseCase(
        repository = scope.get(AutopassService::class, null, null),
        poiUseCase = scope.get(PoiUseCase::class, null, null),
        distanceCalculator = scope.get(DistanceCalculator::class, null, null)
    )
}
