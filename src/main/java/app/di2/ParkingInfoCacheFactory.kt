package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.payment.ParkingInfoCache

// Factory for ParkingInfoCache
val ParkingInfoCacheFactory: (Scope, ParametersHolder) -> ParkingInfoCache = { scope, _ ->
    ParkingInfoCache(
        repository = scope.get(AutopassService::class, null, null)
    )
}
