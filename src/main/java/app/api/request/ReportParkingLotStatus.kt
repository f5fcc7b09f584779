/*
 * Reports how full a parking lot is.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

data class ReportParkingLotStatus(@SerializedName("parkinglot_id") private val parkingLotId: String,
                                  @SerializedName("available_lots_status") private val status: String) {

    /**
     * Each constant's value is the wire string.
     */
    enum class LotStatus(val value: String) {
        FULL("full"),
        ALMOST_FULL("almost_full"),
        EMPTY("empty")
    }
}
