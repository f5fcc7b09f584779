/*
 * Gson model of opening hours: a status, a period, an all-day flag and detail lines; toOpeningTime
 * renames allDayOpen to openAllDay.
 */
package api.poi

import com.google.gson.annotations.SerializedName

class ApiOpeningTime(
    @SerializedName("status")
    val status: String,
    @SerializedName("period")
    val period: String,
    @SerializedName("all_day_open")
    val allDayOpen: Boolean,
    @SerializedName("detail")
    val detail: List<String>
)
