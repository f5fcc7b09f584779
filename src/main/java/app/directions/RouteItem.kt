/*
 * Gson-bound route whose legs list DirectionsMapper walks to build Route objects.
 */
package app.directions

import com.google.gson.annotations.SerializedName
class RouteItem {
    @SerializedName("legs")
    lateinit var legs: List<LegInfo>
}
