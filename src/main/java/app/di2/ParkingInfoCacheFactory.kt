package app.di2

import app.api2.AutopassService
import app.payment.ParkingInfoCache

// Factory for ParkingInfoCache
val ParkingInfoCacheFactory: (qc.a_2, nc.a_2) -> ParkingInfoCache = { scope, _ ->
    ParkingInfoCache(
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
