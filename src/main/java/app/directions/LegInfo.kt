package app.directions

import com.google.gson.annotations.SerializedName as c_2

/**
 * Distance and duration are kept as text and parsed later as numbers.
 */
class LegInfo {
    @c_2("distance")
    lateinit var distance: String

    @c_2("duration")
    lateinit var duration: String
}
