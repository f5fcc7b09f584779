/*
 * Outcome of resolving a geofence event: skip it or handle one Poi.
 */
package app.geofence

import com.cylemex.autopass.domain.model.poi.Poi
import java.io.Serializable

internal sealed class GeofenceAction {
    object Skip : GeofenceAction()

    data class Handle(val poi: Poi) : GeofenceAction(), Serializable
}
