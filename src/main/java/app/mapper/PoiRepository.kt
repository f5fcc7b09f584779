/*
 * Implements ParkingRepository by calling an Api instance that NetworkService creates, and maps
 * the response DTOs into domain models (parking lots, gas stations, autocomplete results, places,
 * travel durations) returned as RxJava Singles. Collection-based lookups chain two requests: they
 * load the POI collection list, pick the collection whose idDescription matches, and then run a
 * POI search limited to that collection's id. The network Singles are subscribed on
 * Schedulers.io(). The only local state read is the scopes preference, which is used for the login
 * check. Lists ask the server for 20 items and are then cut down to DEFAULT_LIMIT.
 */
package app.mapper

import app.api.google.PlaceDtoMapper
import app.api.google.toAutoComplete
import api.poi.toGasStation
import api.poi.toParkingLot
import api.poi.toPoiCollection
import app.api.model.PoiResponse
import app.directions.RouteResponse as DirectionsResponse
import app.api.request.PlaceSearchRequest
import app.api.request.StationType
import app.api2.DistanceResult
import app.api2.ParkingRepository
import app.mqtt.NetworkService
import app.prefs.AppPreferences
import com.cylemex.autopass.data.remote.Api
import com.cylemex.autopass.domain.model.google.AutoComplete
import com.cylemex.autopass.domain.model.google.Place
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.PoiCollection
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PoiRepository(networkService: NetworkService, private val localData: AppPreferences) : ParkingRepository {
    /**
     * Created once when the repository is built and shared by every request method.
     */
    private val api: Api =
        networkService.create(Api::class.java)

    /**
     * Only an exact "user" in scopes counts; any other value, including an empty one, is false.
     */
    override fun isLoggedIn(): Boolean {
        val role = localData.scopes
        return role == "user"
    }

    override fun getCollectionParkingLots(position: Position, collectionDesc: String): Single<List<ParkingLot>> {
        return fetchPoiCollections()
                .flatMap { poiCollections ->
                    val poiCollection = poiCollections.first { it.idDescription == collectionDesc }
                    fetchPois(position.lat, position.lng, poiCollection.id)
                }
                .map { poiResponse ->
                    poiResponse.parkingLots.map { it.toParkingLot() }.take(DEFAULT_LIMIT)
                }
    }

    override fun fetchGasStationsByCollection(position: Position, collectionDesc: String): Single<List<GasStation>> {
        return fetchPoiCollections()
                .flatMap { poiCollections ->
                    val poiCollection = poiCollections.first { it.idDescription == collectionDesc }
                    fetchPois(position.lat, position.lng, poiCollection.id)
                }
                .map { poiResponse ->
                    poiResponse.gasStations.map { it.toGasStation() }.take(DEFAULT_LIMIT)
                }
    }

    override fun fetchGasStations(position: Position): Single<List<GasStation>> {
        // Searches a circle around the position for up to 20 gas stations in any cooperation
        // state, with details included, then keeps the first six.
        return api.pois(PlaceSearchRequest(null,
                PlaceSearchRequest.Circle(position.lat, position.lng),
                "",
                collectionIds = emptyList(),
                limit = 20,
                gasStationCooperationStates = "all",
                paymentMethodIds = emptyList(),
                withDetail = true,
                types = StationType.GasStation.value))
                .map { poiResponse ->
                    poiResponse.data.gasStations.take(DEFAULT_LIMIT).map { it.toGasStation() }
                }
        .subscribeOn(Schedulers.io())
    }

    override fun getAutoComplete(position: Position, keyword: String): Single<AutoComplete> {
        return api.autoComplete(position.toString(), keyword)
                .map { autoCompleteDto -> autoCompleteDto.data.toAutoComplete() }
                .subscribeOn(Schedulers.io())
    }

    override fun getPlaceDetail(placeId: String): Single<Place> {
        return api.placeById(placeId)
                .map { placeResponse -> PlaceDtoMapper.toPlace(placeResponse.data) }
                .subscribeOn(Schedulers.io())
    }

    override fun fetchDistance(origin: String, destination: String): Single<DistanceResult> {
        // Makes the same directions request as getWalkDistance but passes no mode, so the travel
        // mode is whatever default the Api declares.
        return api.map8Directions(origin, destination)
                .map { it.data }
                .map { mapApiModels(it) }
                .subscribeOn(Schedulers.io())
    }

    override fun getWalkDistance(origin: String, destination: String): Single<DistanceResult> {
        return api.map8Directions(origin, destination, mode = "walking")
                .map { mapApiModels(it.data) }
                .subscribeOn(Schedulers.io())
    }

    private fun mapApiModels(it: DirectionsResponse) : DistanceResult {
        // Only the first route's first leg is used; an empty routes list or a route without legs
        // produces DistanceResult.Empty rather than an error.
        val firstRoute = it.routes.firstOrNull()
        val firstLeg = firstRoute?.legs?.firstOrNull()
        return if (firstLeg == null) {
            DistanceResult.Empty
        } else {
            // The reported result is the leg's duration converted with toInt(), not its distance.
            DistanceResult.Success(firstLeg.duration.toInt())
        }
    }

    override fun getNearbyParkingLots(position: Position):Single<List<ParkingLot>>{
        // Unlike fetchGasStations, this passes no gasStationCooperationStates, so the request's
        // default value for that field applies.
        return api.pois(PlaceSearchRequest(null,
                PlaceSearchRequest.Circle(position.lat,position.lng),
                "",
                collectionIds = emptyList(),
                limit = 20,
                paymentMethodIds = emptyList(),
                withDetail = true,
                types = StationType.Parkinglot.value))
                .map { poiResponse ->
                    poiResponse.data.parkingLots.take(DEFAULT_LIMIT).map { it.toParkingLot() }
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * The request has no types filter, so the response can hold both parking lots and gas
     * stations, and each caller reads the list it needs.
     */
    private fun fetchPois(latitude: Double, longitude: Double, collectionId: String) : Single<PoiResponse> {
        return api.pois(PlaceSearchRequest(null,
                PlaceSearchRequest.Circle(latitude, longitude),
                "",
                collectionIds = listOf(collectionId),
                limit = 20,
                gasStationCooperationStates = "all",
                paymentMethodIds = emptyList(),
                withDetail = true))
            .map { apiModels -> apiModels.data }
            .subscribeOn(Schedulers.io())
    }

    private fun fetchPoiCollections(): Single<List<PoiCollection>> {
        return api.poiCollections()
                .map { poiCollections -> poiCollections.data.map { poiCollectionDto -> poiCollectionDto.toPoiCollection() }
                }
                .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Caps the lists handed to callers at six, below the limit of 20 requested from the
         * server.
         */
        private const val DEFAULT_LIMIT = 6
    }
}
