/*
 * Extension functions turn domain POI models into MapPoi variants for the map, wrapping names in
 * Labeled and deriving headers and flags from the source fields. Gas stations split into three
 * variants by collection ids and the self-service and pass flags. Parking lots get price, a
 * header, a free-discount flag and a color; the color reuses the free-discount test and the same
 * build-dependent collection id as the header, so those two id literals must stay identical.
 */
package app.map.data

import app.config.AppConfig
import app.map.MapFilterConfig
import app.poi.format.isCooperated
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot

/**
 * type comes from the filter config, not from the store; inCorporate is true only for the exact
 * state "in_cooperated".
 */
fun ChainStore.toChainStorePoi(mapFilterConfig: MapFilterConfig): MapPoi =
    MapPoi.ChainStore(
        name = Labeled(this.name),
        type = mapFilterConfig.chainStoreTransactionType.key,
        inCorporate = this.cooperationState == "in_cooperated"
    )

fun GasStation.toGasStationPoi(): MapPoi {
    // Checking for empty ids first guarantees that first() in the later branches never throws on
    // an empty list.
    return if (this.collectionIds.isEmpty()) {
        MapPoi.GasStation(
            name = Labeled(this.name),
            header = PoiHeader.of(
                supportMochiPay = this.isSupportMochiPay,
                supportMochiPass = this.isSupportMochiPass,
                supportNorraRio = this.isSupportNorraRio,
                supportChainStoreRefuelingPayments = this.isSupportChainStoreRefuelingPayments,
                supportChainStoreSelfRefuelingPayments = this.isSupportChainStoreSelfRefuelingPayments
            )
        )
    } else if (this.isSupportSelfService && !this.isSupportMochiPass) {
        // The literal false for the pass flag equals the station's own value, because this branch
        // requires that flag to be false.
        MapPoi.GasStationSelfService(
            name = this.name,
            id = this.collectionIds.first(),
            header = PoiHeader.of(
                supportMochiPay = this.isSupportMochiPay,
                supportMochiPass = false,
                supportNorraRio = this.isSupportNorraRio,
                supportChainStoreRefuelingPayments = this.isSupportChainStoreRefuelingPayments,
                supportChainStoreSelfRefuelingPayments = this.isSupportChainStoreSelfRefuelingPayments
            )
        )
    } else {
        // Remaining case: ids exist and either self-service is off or the pass flag is set, e.g. a
        // self-service station with pass support lands here.
        MapPoi.GasStationCollection(
            name = Labeled(this.name),
            id = this.collectionIds.first(),
            header = PoiHeader.of(
                supportMochiPay = this.isSupportMochiPay,
                supportMochiPass = this.isSupportMochiPass,
                supportNorraRio = this.isSupportNorraRio,
                supportChainStoreRefuelingPayments = this.isSupportChainStoreRefuelingPayments,
                supportChainStoreSelfRefuelingPayments = this.isSupportChainStoreSelfRefuelingPayments
            )
        )
    }
}

fun Parking.toParkingPoi(): MapPoi = MapPoi.Parking(plateNumber)

/**
 * Rate referral is true when collectionIds contain the build-specific id; alpha builds check a
 * different id than other builds.
 */
fun ParkingLot.toParkingLotPoi(): MapPoi =
    MapPoi.Parkinglot(
        name = Labeled(this.name),
        price = this.currentPrice(),
        perDay = this.perDay(),
        header = ParkingLotHeader.of(
            supportMochiSpace = this.isCooperated,
            supportParkingRateReferral = this.collectionIds.contains(
                if (AppConfig.isAlphaBuild) "09e39b2b-f561-43f4-940b-2f0a38fc7f5a" else "0396f81e-b8bb-445d-8c71-98b5788b70c2"
            )
        ),
        isFreeDiscountPoi = this.getFreeDiscount(),
        color = this.getColor()
    )

/**
 * Both conditions must hold; enabledFreeDiscountPoi alone with any other state gives false.
 */
private fun ParkingLot.getFreeDiscount(): Boolean =
    this.enabledFreeDiscountPoi && this.cooperationState == "in_cooperated"

private fun ParkingLot.getColor(): MapPoi.PoiColor {
    val freeDiscount = this.getFreeDiscount()
    val noFreeDiscount = !this.isCooperated &&
            !this.collectionIds.contains(
                if (AppConfig.isAlphaBuild) "09e39b2b-f561-43f4-940b-2f0a38fc7f5a" else "0396f81e-b8bb-445d-8c71-98b5788b70c2"
            )
    // Order matters: free discount wins over gray. A cooperated lot without free discount is
    // IRON_GRAY, as is an uncooperated lot that has the referral id.
    return when {
        freeDiscount -> MapPoi.PoiColor.PURPLE
        noFreeDiscount -> MapPoi.PoiColor.GRAY
        else -> MapPoi.PoiColor.IRON_GRAY
    }
}
