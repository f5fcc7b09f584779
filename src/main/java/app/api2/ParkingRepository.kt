package app.api2

import com.cylemex.autopass.domain.model.google.AutoComplete
import com.cylemex.autopass.domain.model.google.Place
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import io.reactivex.Single

/** What the car screens ask of the backend: POIs near a position, places, travel times. */
interface ParkingRepository {
    fun isLoggedIn(): Boolean
    fun getCollectionParkingLots(position: Position, collectionDesc: String): Single<List<ParkingLot>>
    fun getNearbyParkingLots(position: Position): Single<List<ParkingLot>>
    fun fetchGasStationsByCollection(position: Position, collectionDesc: String): Single<List<GasStation>>
    fun fetchGasStations(position: Position): Single<List<GasStation>>
    fun getAutoComplete(position: Position, keyword: String): Single<AutoComplete>
    fun getPlaceDetail(placeId: String): Single<Place>
    fun fetchDistance(origin: String, destination: String): Single<DistanceResult>
    fun getWalkDistance(origin: String, destination: String): Single<DistanceResult>
}

/** A travel time: none when no route was found. */
sealed class DistanceResult {
    object Empty : DistanceResult()
    data class Success(val durationSeconds: Int) : DistanceResult()
}
