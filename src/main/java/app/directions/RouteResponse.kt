package app.directions

import com.google.gson.annotations.SerializedName as c_2

/**
 * The list is read before assignment only after deserialization fills it.
 */
class RouteResponse {
    @c_2("routes")
    lateinit var routes: List<RouteItem>
}
