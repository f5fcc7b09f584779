/*
 * Loads parking lot and gas station details by id through PoiUseCase and records the last POI sync
 * time there. It also updates the profile's default gas type through the profile use case and
 * reads the cached profile from AutopassService.
 */
package app.facade

import app.api2.AutopassService
import app.payment.ParkingInfoCache
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import io.reactivex.Completable
import io.reactivex.Single

class PoiFacade2(
    private val poiUseCase: PoiUseCase,
    private val parkingInfoUseCase: ParkingInfoCache,
    private val userInfoUseCase: UserProfileUseCase,
    private val repository: AutopassService,
) {
    /**
     * Returns null when there is no cached profile.
     */
    fun getMe(): Me? = repository.getCurrentProfile()

    fun getParkingLot(id: String): Single<ParkingLot> {
        return poiUseCase.fetchParkingLot(id)
    }

    fun getGasStation(id: String): Single<GasStation> {
        return poiUseCase.fetchGasStation(id)
    }

    /**
     * Passes the Long unchanged to saveLastSyncTime.
     */
    fun setPoiUpdatedAt(value: Long) {
        poiUseCase.saveLastSyncTime(value)
    }

    /**
     * Sends the string as the default gas type through updateDefaultGasType.
     */
    fun updateUserInfo(value: String): Completable {
        return userInfoUseCase.updateDefaultGasType(value)
    }
}
