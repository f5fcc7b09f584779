/*
 * Credit point redemption settings and their display texts from the API, copied field for field
 * into the domain RedeemBonusPoints.
 */
package app.api

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.RedeemBonusPoints

class ApiRedeemBonusPoints(
    @SerializedName("enable_credit_point_redeem") val enableCreditPointRedeem: Boolean,
    @SerializedName("credit_point_slider_label") val creditPointSliderLabel: String,
    @SerializedName("credit_point_title") val creditPointTitle: String,
    @SerializedName("credit_point_description") val creditPointDescription: String
) {
    /**
     * The arguments are positional, so their order must match the RedeemBonusPoints constructor.
     */
    fun toRedeemBonusPoints(): RedeemBonusPoints =
        RedeemBonusPoints(
            enableCreditPointRedeem,
            creditPointSliderLabel,
            creditPointTitle,
            creditPointDescription
        )
}
