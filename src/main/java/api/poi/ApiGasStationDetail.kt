/*
 * Gson model of a gas station's detail block, with prices per fuel grade nested in GasPricing;
 * toGasStationDetail maps it to the domain detail.
 */
package api.poi

import com.google.gson.annotations.SerializedName

class ApiGasStationDetail(
    @SerializedName("gas_pricing")
    val gasPricing: GasPricing,
    @SerializedName("address")
    val address: String,
    @SerializedName("opening_time")
    val openingTime: ApiOpeningTime?,
    @SerializedName("street_view")
    val streetView: ApiStreetView?,
    @SerializedName("telephone")
    val telephone: String?,
    @SerializedName("machi_review")
    val machiReview: ApiMachiReview?
) {
    /**
     * All four grades are non-null here, so toPriceInfo calls toGasType on each without null
     * checks.
     */
    class GasPricing(
        @SerializedName("gas_92")
        val gas92: ApiGasPrice,
        @SerializedName("gas_95")
        val gas95: ApiGasPrice,
        @SerializedName("gas_98")
        val gas98: ApiGasPrice,
        @SerializedName("diesel")
        val diesel: ApiGasPrice
    )
}
