package app.directions

import E6.c_2

/**
 * The list is read before assignment only after deserialization fills it.
 */
class RouteResponse {
    @c_2("routes")
    lateinit var routes: List<RouteItem>
}
