/*
 * Converts parking-lot API responses into domain models through extension functions. toParkingLot
 * calls toCurrentPrice, and calls toParkingLotDetail when a detail is present; that in turn hands
 * each nested object to its own smaller mapper. The only value computed rather than copied is the
 * free-redeem flag, which reads the shared SessionState member when the mapping runs, so the
 * result depends on who is logged in at that moment.
 */
package api.poi

import app.prefs.SessionState
import com.cylemex.autopass.domain.model.poi.CurrentPrice
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.ParkingLotDetail
import com.cylemex.autopass.domain.model.poi.PriceDetail
import com.cylemex.autopass.domain.model.poi.SpaceInformation
import com.cylemex.autopass.domain.model.poi.SpaceReport

fun ApiParkingLot.toParkingLot(): ParkingLot {
    val member = SessionState.member
    // True only when the member's card names a free-discount collection, this lot's collectionIds
    // contain that id, and the card's bonus-point redeem is enabled. For example, card id "A", lot
    // ids ["A","B"] and redeem enabled give true, while a null member, card, id or lot list gives
    // false.
    val hasCreditCardAndFreeRedeemEnabled = member?.creditCard?.let { creditCard ->
        creditCard.freeDiscountCollectionId?.let { freeDiscountCollectionId ->
            this.collectionIds?.contains(freeDiscountCollectionId) == true
                    && creditCard.redeemBonusPoint?.enabled == true
        }
    } ?: false

    // Arguments are positional, so their order must match the ParkingLot constructor; null
    // collectionIds become an empty list.
    return ParkingLot(
        id,
        name,
        cooperationState,
        currentPrice.toCurrentPrice(),
        lat,
        lng,
        spaceStatus,
        detail?.toParkingLotDetail(),
        isPayTaipei,
        hasCreditCardAndFreeRedeemEnabled,
        isSupportMoto,
        collectionIds ?: listOf()
    )
}

/**
 * priceDetails is always mapped, and each nullable nested part is mapped only when present.
 */
fun ApiParkingLotDetail.toParkingLotDetail() =
    ParkingLotDetail(
        spaceInformation?.toSpaceInformation(),
        priceDetails.toPriceDetail(),
        address,
        spaceReport?.toSpaceReport(),
        openingTime?.toOpeningTime(),
        streetView?.toStreetView(),
        telephone,
        memos,
        machiReview?.toMachiReview(),
        creditCardBenefit,
        partnerName
    )

fun ApiSpaceInformation.toSpaceInformation() =
    SpaceInformation(totalLots, availableLots)

fun ApiPriceDetail.toPriceDetail() =
    PriceDetail(current, complete)

fun ApiSpaceReport.toSpaceReport() =
    SpaceReport(status, updatedAt)

fun ApiCurrentPrice.toCurrentPrice() =
    CurrentPrice(price, chargeMode)
