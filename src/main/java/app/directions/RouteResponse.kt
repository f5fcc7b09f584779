/*
 * Gson-bound root of a directions payload; its routes list feeds DirectionsMapper.
 */
package app.directions

import com.google.gson.annotations.SerializedName
class RouteResponse {
    @SerializedName("routes")
    lateinit var routes: List<RouteItem>
}
