package app.di2

import app.api2.AutopassService
import app.facade.LicensePlateFacade
import app.payment.BoardUseCase
import app.payment.LicensePlateManager
import app.payment.ParkingInfoCache
import app.payment.UserProfileUseCase

// Factory for LicensePlateFacade
val LicensePlateFacadeFactory: (qc.a_2, nc.a_2) -> LicensePlateFacade = { scope, _ ->
    LicensePlateFacade(
        licensePlateManager = scope.b(LicensePlateManager::class, null, null),
        parkingInfoCache = scope.b(ParkingInfoCache::class, null, null),
        boardUseCase = scope.b(BoardUseCase::class, null, null),
        userProfileUseCase = scope.b(UserProfileUseCase::class, null, null),
        autopassService = scope.b(AutopassService::class, null, null)
    )
}
