/*
 * Converts a Gson-parsed RouteResponse into the domain Directions model, turning each route's legs
 * into Leg objects inside a Route.
 */
package app.directions

import com.cylemex.autopass.domain.model.google.Directions
import com.cylemex.autopass.domain.model.google.Distance
import com.cylemex.autopass.domain.model.google.Duration
import com.cylemex.autopass.domain.model.google.Leg
import com.cylemex.autopass.domain.model.google.Route

object DirectionsMapper {
    @JvmStatic
    fun RouteResponse.toDirections(): Directions {
        // Distance and duration strings are parsed as floats and truncated toward zero, so "12.7"
        // becomes "12"; a non-numeric string throws NumberFormatException.
        val fRoutes = routes.map { route ->
            val fLegs = route.legs.map { leg ->
                Leg(
                    distance = Distance(leg.distance.toFloat().toInt().toString()),
                    duration = Duration(leg.duration.toFloat().toInt().toString())
                )
            }
            Route(fLegs)
        }
        return Directions(fRoutes)
    }
}
