/*
 * A serializable value that holds coordinates, a bearing, a tilt and a name.
 */
package app.map3

import java.io.Serializable

data class StreetViewViewModel(
    val lat: Double,
    val lng: Double,
    val bearing: Float,
    val tilt: Float,
    val name: String
) : Serializable
