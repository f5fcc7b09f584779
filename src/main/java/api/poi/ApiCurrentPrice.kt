/*
 * Gson model of a parking lot's current price; price may be null.
 */
package api.poi

import com.google.gson.annotations.SerializedName

data class ApiCurrentPrice(
    @SerializedName("price")
    val price: String?,
    @SerializedName("charge_mode")
    val chargeMode: String
)
