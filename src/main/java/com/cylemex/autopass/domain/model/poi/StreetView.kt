/*
 * Coordinates plus an optional heading, field of view and pitch for a street view.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class StreetView(
    val lat: Double,
    val lng: Double,
    val heading: Float?,
    val fov: Float?,
    val pitch: Float?,
) : Serializable
