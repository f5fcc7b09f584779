package app.directions

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each route holds its legs under the "legs" JSON key.
 */
class RouteItem {
    @c_2("legs")
    lateinit var legs: List<LegInfo>
}
