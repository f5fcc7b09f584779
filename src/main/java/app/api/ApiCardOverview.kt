/*
 * Gson target pairing a consumption summary with card groups; both are unreadable until
 * deserialization fills them.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiCardOverview {
    @SerializedName("summary") lateinit var summary: ConsumptionAmounts
        private set
    @SerializedName("card_groups") lateinit var cardGroups: List<CardGroup>
        private set
}
