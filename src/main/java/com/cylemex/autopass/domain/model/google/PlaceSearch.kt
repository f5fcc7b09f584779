/*
 * A search holds a list of results, using nested Result, Geometry and Location types that shadow
 * the same-named package-level types.
 */
package com.cylemex.autopass.domain.model.google

data class PlaceSearch(
    val results: List<Result>
) {
    data class Result(
        val geometry: Geometry,
        val name: String,
        val formattedAddress: String
    )

    /**
     * Unlike the package-level Geometry, location is public and there is no position() mapping.
     */
    data class Geometry(
        val location: Location
    )

    data class Location(
        val lat: Double,
        val lng: Double
    )

}
