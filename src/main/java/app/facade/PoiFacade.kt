/*
 * Supplies the map and POI screens with help boards, cached and fetched POI collections, single
 * POIs by id, and area or keyword searches, delegating to BoardUseCase, PoiUseCase or the service.
 * getKeywordSearch turns screen-level strings into search arguments. The POI type string picks a
 * type filter, each scenario adds collection names, and those names are matched against the
 * collections already in the PoiUseCase cache. Payment-method names are matched to bootstrap
 * payment-method ids. Names only become collection ids when the cache already holds matching
 * collections.
 */
package app.facade

import app.api2.AutopassService
import app.payment.BoardUseCase
import app.payment.ParkingInfoCache
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.SupportPaymentMethod
import com.cylemex.autopass.domain.model.credit.card.CreditCardCategoryBenefits
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.PoiCollection
import com.cylemex.autopass.domain.model.poi.PoiResult
import com.cylemex.autopass.domain.model.poi.PoiType
import io.reactivex.Single

class PoiFacade(
    private val boardUseCase: BoardUseCase,
    private val poiUseCase: PoiUseCase,
    private val repository: AutopassService,
    private val parkingInfoUseCase: ParkingInfoCache
) {
    fun getBoards(): Single<List<Board>> = boardUseCase.fetchHelpBoards()

    fun dismissBoard(board: Board) {
        boardUseCase.dismissBoard(board)
    }

    fun filterBoards(boards: List<Board>): List<Board> {
        return boardUseCase.filterVisibleBoards(boards)
    }

    /**
     * Falls back to Gasoline.None's value when no profile is held or its defaultGas() is null.
     */
    fun getDefaultGasoline(): String {
        return repository.getCurrentProfile()?.defaultGas()?.value ?: Gasoline.None.value
    }

    fun isParkingInfoRegistered(id: String): Boolean {
        return parkingInfoUseCase.hasParkingLot(id)
    }

    fun getPoiCollections(): Single<List<PoiCollection>> {
        return poiUseCase.fetchPoiCollection()
    }

    fun getPoiCollectionsInCache(): List<PoiCollection> {
        return poiUseCase.getPoiCollections()
    }

    /**
     * Only the last fence-triggered POI id is cleared; nothing else is reset.
     */
    fun clear() {
        repository.clearLastFenceTriggeredPoiId()
    }

    fun supportPaymentMethods(): List<SupportPaymentMethod> {
        return repository.getBootstrap().poiSupportPaymentMethods
    }

    fun getCreditCardCategoryBenefits(id: String): Single<CreditCardCategoryBenefits> {
        return repository.fetchCreditCardCategoryBenefits(id)
    }

    fun getGasStationById(poiId: String): Single<GasStation> {
        return poiUseCase.fetchGasStation(poiId)
    }

    fun getParkingLotById(poiId: String): Single<ParkingLot> {
        return poiUseCase.fetchParkingLot(poiId)
    }

    fun getPoiById(id: String): Single<PoiType> {
        return repository.fetchPoi(id)
    }

    /**
     * Reads login from the service rather than from an AuthUseCase scope check, as the other
     * facades do.
     */
    fun isGuest(): Boolean {
        return !repository.isLoggedIn()
    }

    fun getKeywordSearch(
        bounds: String? = null,
        latLng: Position? = null,
        poiTypeStr: String?,
        isLarge: Boolean = false,
        ignoreIds: String,
        poiScenario: List<String>,
        paymentMethod: List<String>
    ): Single<List<Poi>> {
        // Only the two known type strings map to a filter; any other value, including null,
        // searches without one.
        val poiTypeFilter = when (poiTypeStr) {
            "parking_lot" -> "Parkinglot"
            "gas_station" -> "GasStation"
            else -> null
        }
        val distanceKm = when (poiTypeStr) {
            "parking_lot" -> 50
            "gas_station" -> if (isLarge) 10 else 5
            else -> 50
        }

        val collectionNames = mutableListOf<String?>()
        // Each scenario adds names on its own, and duplicates are kept; unknown scenarios add
        // nothing. For example, autopass then mochipay with gas_station gives gas_station_pass and
        // gas_station_mochipay, while with parking_lot mochipay adds nothing.
        poiScenario.forEach { payment ->
            when (payment) {
                "autopass" -> {
                    when (poiTypeStr) {
                        "parking_lot" -> collectionNames.add("parkinglot_mochipay")
                        "gas_station" -> collectionNames.add("gas_station_pass")
                        else -> {
                            // With no recognised type, autopass adds both its parking and gas
                            // collection names.
                            collectionNames.add("parkinglot_mochipay")
                            collectionNames.add("gas_station_pass")
                        }
                    }
                }

                "mochipay" -> {
                    if (poiTypeStr == "gas_station") {
                        collectionNames.add("gas_station_mochipay")
                    }
                }

                "barcode" -> {
                    if (poiTypeStr == "gas_station") {
                        collectionNames.add("barcode_payment_all")
                    }
                }
            }
        }
        // Each name is compared case-insensitively with every cached collection's idDescription,
        // re-reading the cache for each name. So one name can yield several ids, and an unmatched
        // name yields none.
        val collectionIds = collectionNames.map { collectionName ->
            getPoiCollectionsInCache().asSequence()
                .filter { it.idDescription.equals(collectionName, ignoreCase = true) }
                .map { it.id }
                .toList()
        }.flatten()
        // Keeps bootstrap methods whose name is requested, in bootstrap order; requested names
        // missing from bootstrap are dropped.
        val paymentMethodIds: List<String> = supportPaymentMethods()
            .filter {
                paymentMethod.contains(it.name)
            }
            .map { it.id }
        // The type filter goes out as the search's types, inside bounds or around latLng.
        return poiUseCase.searchPoi(
            boundingBox = bounds,
            center = latLng,
            keyword = poiTypeFilter,
            ignoreIds = ignoreIds,
            collectionIds = collectionIds,
            paymentMethodIds = paymentMethodIds
        ).map { poiResult -> poiResult.pois() }
    }

    /**
     * Passes arguments positionally with no keyword, and returns the whole PoiResult rather than
     * just its pois list.
     */
    fun getPois(
        bounds: String?,
        origin: Position?,
        poiIdSetKey: String,
        size: Int,
        poiCollectionIds: List<String>,
        paymentMethodIds: List<String>
    ): Single<PoiResult> {
        return poiUseCase.searchPoi(bounds, origin, null, poiIdSetKey, size, poiCollectionIds, paymentMethodIds)
    }
}
