/*
 * Groups a parking lot's extended information: price breakdown, address, contact, opening hours,
 * reviews and card benefits. It is Serializable so it can travel inside a Serializable ParkingLot.
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.credit.card.CreditCardBenefit
import java.io.Serializable

data class ParkingLotDetail(
    val spaceInformation: SpaceInformation?,
    val priceDetails: PriceDetail,
    val address: String,
    val spaceReport: SpaceReport?,
    val openingTime: OpeningTime?,
    val streetView: StreetView?,
    val telephone: String?,
    val memos: List<String>,
    val machiReview: MachiReview?,
    val creditCardBenefit: List<CreditCardBenefit>,
    val partnerName: String?
) : Serializable
