/*
 * Gson reads only result.geometry.location from the place-details JSON and ignores every other
 * field. PlaceDtoMapper rebuilds the same nesting as the domain Place, Result, Geometry and
 * Location objects.
 */
package app.api.google

import com.cylemex.autopass.domain.model.google.Geometry
import com.cylemex.autopass.domain.model.google.Location
import com.cylemex.autopass.domain.model.google.Place
import com.cylemex.autopass.domain.model.google.Result
import com.google.gson.annotations.SerializedName

/** Wire data of `GET gmap/place_details/{place_id}`: where the place is. */
data class PlaceDetails(@SerializedName("result") val result: ResultDto) {
    data class ResultDto(@SerializedName("geometry") val geometry: GeometryDto)
    data class GeometryDto(@SerializedName("location") val location: LocationDto)
    data class LocationDto(@SerializedName("lat") val lat: Double, @SerializedName("lng") val lng: Double)
}

object PlaceDtoMapper {
    /**
     * Copies lat and lng unchanged and keeps the four levels of nesting.
     */
    fun toPlace(details: PlaceDetails): Place =
        Place(Result(Geometry(details.result.geometry.location.let { Location(it.lat, it.lng) })))
}
