/*
 * Maps parking API objects to domain models. toParkingInfo also reads the global SessionState
 * member, so its result depends on the member and card loaded at call time.
 */
package app.api

import app.prefs.SessionState
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.ParkingLotInfo
import com.cylemex.autopass.domain.model.poi.OpeningTime

fun ApiParkingInfo.toParkingInfo(): ParkingInfo {
    // True only when the card's free discount collection id is among the lot's collectionIds and
    // the card's bonus redemption is enabled. Any null along the chain gives false.
    val isInCollection =
        SessionState.member?.creditCard?.let { card ->
            val matchedCollection =
                card.freeDiscountCollectionId?.let { discountId ->
                    parkingLot?.collectionIds?.contains(discountId) ?: false
                }
            matchedCollection == true && card.redeemBonusPoint?.enabled == true
        } ?: false
    return ParkingInfo(
        id,
        parkinglotName,
        plateNumber,
        parkingDate,
        parkingAmount,
        parkingDiscount,
        isAuthorize,
        hasCreditCard,
        isPayTaipei,
        parkingLot?.toParkingLotInfo(),
        isInCollection
    )
}

fun ApiParkingLotInfo.toParkingLotInfo(): ParkingLotInfo =
    ParkingLotInfo(
        id,
        lat,
        lng,
        OpeningTime(
            openingTime.status,
            openingTime.period,
            openingTime.isAllDayOpen,
            emptyList()
        )
    )
