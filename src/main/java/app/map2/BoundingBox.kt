/*
 * Holds a latitude-longitude rectangle and prints its four edges comma-separated, minimum first.
 */
package app.map2

data class BoundingBox(
    val minLat: Double,
    val minLng: Double,
    val maxLat: Double,
    val maxLng: Double
) {
    override fun toString(): String = "$minLat,$minLng,$maxLat,$maxLng"
}
