/*
 * Sealed hierarchy of map point-of-interest variants, each data class holding only the fields its
 * kind of marker needs, so callers can branch exhaustively with when; getPriceOrEmpty gives every
 * variant a uniform price read, though only Parkinglot actually carries one.
 */
package app.map.data

sealed class MapPoi {

    /**
     * Every variant other than Parkinglot yields an empty string, so callers can read a price
     * without a type check.
     */
    fun getPriceOrEmpty(): String = if (this is Parkinglot) price else ""

    data class Parkinglot(
        val name: Labeled<String>,
        val price: String,
        val perDay: Boolean,
        val header: ParkingLotHeader,
        val isFreeDiscountPoi: Boolean,
        val color: PoiColor
    ) : MapPoi()

    data class Parking(val plateNumber: String) : MapPoi()

    data class GasStationCollection(
        val name: Labeled<String>,
        val id: String,
        val header: PoiHeader
    ) : MapPoi()

    data class GasStationSelfService(
        val name: String,
        val id: String,
        val header: PoiHeader
    ) : MapPoi()

    data class GasStation(
        val name: Labeled<String>,
        val header: PoiHeader
    ) : MapPoi()

    data class ChainStore(
        val name: Labeled<String>,
        val type: String,
        val inCorporate: Boolean
    ) : MapPoi()

    /**
     * The parking-lot mapping only ever picks PURPLE, GRAY or IRON_GRAY from this set.
     */
    enum class PoiColor {
        BLUE, ORANGE, RED, GRAY, PURPLE, IRON_GRAY
    }
}
