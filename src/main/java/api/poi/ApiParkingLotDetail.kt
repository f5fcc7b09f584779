/*
 * Gson model of a parking lot's detail block: space data, price detail, address, hours, memos,
 * review and card benefits.
 */
package api.poi

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.credit.card.CreditCardBenefit

data class ApiParkingLotDetail(
    @SerializedName("space_information")
    val spaceInformation: ApiSpaceInformation?,
    @SerializedName("price_detail")
    val priceDetails: ApiPriceDetail,
    @SerializedName("address")
    val address: String,
    @SerializedName("space_report")
    val spaceReport: ApiSpaceReport?,
    @SerializedName("opening_time")
    val openingTime: ApiOpeningTime?,
    @SerializedName("street_view")
    val streetView: ApiStreetView?,
    @SerializedName("telephone")
    val telephone: String?,
    @SerializedName("memos")
    val memos: List<String>,
    @SerializedName("machi_review")
    val machiReview: ApiMachiReview?,
    @SerializedName("credit_card_benefits")
    val creditCardBenefit: List<CreditCardBenefit>,
    @SerializedName("partner_name")
    val partnerName: String?
)
