/*
 * Gson target for one saved credit card, later converted by toCreditCard. The setters are private,
 * so only deserialization fills the fields. The lateinit ones throw on read if the JSON omitted
 * them, the nullable ones stay null, and lastPaymentSuccess defaults to false.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiCreditCard {
    @SerializedName("last_four_code") lateinit var lastFourCode: String
        private set
    @SerializedName("bank") var bank: ApiBrand? = null
        private set
    @SerializedName("card_type") lateinit var cardType: String
        private set
    @SerializedName("last_payment_success") var lastPaymentSuccess: Boolean = false
        private set
    @SerializedName("credit_card_category") var creditCardCategory: ApiCreditCardCategory? = null
        private set
    @SerializedName("last_payment_failure_reason") lateinit var lastPaymentFailureReason: String
        private set
    @SerializedName("redeem_bonus_points") var redeemBonusPoints: ApiRedeemBonusPoints? = null
        private set
    @SerializedName("poi_collection_id") var poiCollectionId: String? = null
        private set
}
