/*
 * Gson-bound opening hours of a parking lot, copied field by field into OpeningTime.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiOpeningTime(
    @SerializedName("status") val status: String,
    @SerializedName("period") val period: String,
    @SerializedName("is_all_day_open") val isAllDayOpen: Boolean
)
