/*
 * Gson-bound route leg holding distance and duration as raw strings for DirectionsMapper.
 */
package app.directions

import com.google.gson.annotations.SerializedName
class LegInfo {
    @SerializedName("distance")
    lateinit var distance: String

    @SerializedName("duration")
    lateinit var duration: String
}
