package app.di2

import app.api2.AutopassService
import app.payment.DistanceCalculator
import app.payment.GasStationUseCase
import com.cylemex.autopass.domain.interactor.PoiUseCase

// Factory for GasStationUseCase
val GasStationUseCaseFactory: (qc.a_2, nc.a_2) -> GasStationUseCase = { scope, _ ->
    GasStationUseCase(
        autopassService = scope.b(AutopassService::class, null, null),
        poiUseCase = scope.b(PoiUseCase::class, null, null),
        distanceCalculator = scope.b(DistanceCalculator::class, null, null)
    )
}
