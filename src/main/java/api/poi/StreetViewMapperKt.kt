/*
 * Copies an API street view into the domain StreetView positionally, with values unchanged.
 */
package api.poi

import com.cylemex.autopass.domain.model.poi.StreetView

fun ApiStreetView.toStreetView() =
    StreetView(lat, lng, heading, fov, pitch)
