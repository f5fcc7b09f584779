/*
 * Models the rows of a point-of-interest detail screen as a closed set of variants. Each variant
 * fixes its layout resource id through the base constructor and carries only the data its row
 * shows. The header variants differ by kind of place and by flags. The content variants wrap a
 * Poi, a parking lot, text or a review, while Placeholder and Spacer are data-free singletons.
 * Data-class variants compare by their fields, so two rows with equal contents are equal.
 */
package app.poi.detail

import androidx.annotation.LayoutRes
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.MachiReview
import com.cylemex.autopass.domain.model.poi.OpeningTime
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi

sealed class PoiDetailItem constructor(
    @LayoutRes val layoutRes: Int,
) {
    data class ParkingLotHeader(
        val containsSearchInfo: Boolean,
        val showBenefitInfo: Boolean,
    ) :
        PoiDetailItem(R.layout.item_parking_lot_header)

    data class ChainStoreHeader(
        val containsSearchInfo: Boolean,
    ) :
        PoiDetailItem(R.layout.item_chain_store_header)

    data class GasStationHeader(
        val containsSearchInfo: Boolean,
    ) :
        PoiDetailItem(R.layout.item_gas_station_header)

    object Placeholder : PoiDetailItem(R.layout.item_placeholder)

    data class Loading(val hint: String) : PoiDetailItem(R.layout.item_loading)

    data class Price(val poi: Poi) : PoiDetailItem(R.layout.item_price)

    data class GasPrice(val poi: Poi) : PoiDetailItem(R.layout.item_gas_price)

    data class Address(val address: String?) : PoiDetailItem(R.layout.item_address)

    /**
     * Passes 0 as its layout id rather than a layout resource, unlike every other variant.
     */
    class ParkingLotStatusReport protected constructor() : PoiDetailItem(0) {
        /**
         * Can be read only after it has been assigned; equals, hashCode and toString all read it,
         * so calling any of them earlier throws UninitializedPropertyAccessException.
         */
        lateinit var parkingLot: ParkingLot
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ParkingLotStatusReport) {
                return false
            }
            // Equality depends only on parkingLot, which matches hashCode below, the same as a
            // data class would give.
            return parkingLot == other.parkingLot
        }

        override fun hashCode(): Int = parkingLot.hashCode()

        override fun toString(): String = "ParkingLotStatusReport(parkingLot=$parkingLot)"
    }

    data class Memo(val memos: List<String>) : PoiDetailItem(R.layout.item_memo)

    data class OpeningTimeInfo(val openingTime: OpeningTime) : PoiDetailItem(R.layout.item_opening_time_info)

    data class Phone(val phone: String) : PoiDetailItem(R.layout.item_phone)

    data class EditorReview(val mochiReview: MachiReview) : PoiDetailItem(R.layout.item_editor_review)

    data class ProvideInfo(val parkingLot: ParkingLot) : PoiDetailItem(R.layout.item_provide_info)

    object Spacer : PoiDetailItem(R.layout.item_spacer)
}
