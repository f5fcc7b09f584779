package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api2.AutopassService
import app.facade.LicensePlateFacade
import app.payment.BoardUseCase
import app.payment.LicensePlateManager
import app.payment.ParkingInfoCache
import app.payment.UserProfileUseCase

// Factory for LicensePlateFacade
val LicensePlateFacadeFactory: (Scope, ParametersHolder) -> LicensePlateFacade = { scope, _ ->
    LicensePlateFacade(
        licensePlateUseCase = scope.get(LicensePlateManager::class, null, null),
        parkingInfoUseCase = scope.get(ParkingInfoCache::class, null, null),
        boardUseCase = scope.get(BoardUseCase::class, null, null),
        userInfoUseCase = scope.get(UserProfileUseCase::class, null, null),
        repository = scope.get(AutopassService::class, null, null)
    )
}
