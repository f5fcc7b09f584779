/*
 * Closed set of parking list origins: a named brand, unbranded nearby lots, or public lots.
 */
package app.auto.poi

sealed class ParkingSource {
    data class Brand(val brandName: String) : ParkingSource() {
        override fun toString(): String = "CoBrand(name=$brandName)"
    }
    object Unbranded : ParkingSource()
    object Public : ParkingSource()
}
