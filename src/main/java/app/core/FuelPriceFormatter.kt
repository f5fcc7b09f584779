/*
 * Formats the price label for one fuel type at a gas station, or, when no type is chosen, the
 * names of the types the station sells. The checks run in order: the None case, the selected
 * type's GasType, whether that type is sold, whether every price is missing, and only then the
 * name-and-price text.
 */
package app.core

import com.cylemex.autopass.domain.model.Diesel
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.Gasoline92
import com.cylemex.autopass.domain.model.Gasoline95
import com.cylemex.autopass.domain.model.Gasoline98
import com.cylemex.autopass.domain.model.poi.GasStationDetail
import com.cylemex.autopass.domain.model.poi.GasType

object FuelPriceFormatter {

    fun formatPrice(
        gasolineType: Gasoline,
        priceInfo: GasStationDetail.PriceInfo
    ): String {
        if (gasolineType is Gasoline.None) {
            val availableGasolineTypes = mutableListOf<Gasoline>().apply {
                if (priceInfo.gas92.enabled) {
                    add(Gasoline92)
                }
                if (priceInfo.gas95.enabled) {
                    add(Gasoline95)
                }
                if (priceInfo.gas98.enabled) {
                    add(Gasoline98)
                }
                if (priceInfo.diesel.enabled) {
                    add(Diesel)
                }
            }

            // Names are joined with a full-width dot, so a station with only 92 and diesel enabled
            // joins those two names, and one with nothing enabled yields an empty string.
            return availableGasolineTypes.joinToString("．") { it.nameOf() }
        }

        val targetPrice = priceInfo.priceOf(gasolineType) ?: return ""
        if (!targetPrice.enabled) {
            return "此場站未販售 ${gasolineType.nameOf()}"
        }

        // If all prices are missing, show "price update in progress"
        if (priceInfo.isPriceMissing) {
            return "油價更新中"
        }

        // A dollar sign precedes the price, so 95 at 31.5 gives the 95 name followed by $31.5.
        return "${gasolineType.nameOf()} $${targetPrice.price}"
    }

    private fun Gasoline.nameOf(): String = when (this) {
        Gasoline92 -> "92 汽油"
        Gasoline95 -> "95 汽油"
        Gasoline98 -> "98 汽油"
        Diesel -> "柴油"
        Gasoline.None -> ""
    }

    /**
     * Maps each concrete type to its PriceInfo field; None has no field and maps to null.
     */
    private fun GasStationDetail.PriceInfo.priceOf(gasoline: Gasoline): GasType? {
        return when (gasoline) {
            Gasoline92 -> this.gas92
            Gasoline95 -> this.gas95
            Gasoline98 -> this.gas98
            Diesel -> this.diesel
            Gasoline.None -> null
        }
    }

    /**
     * True only when none of the four types has a price, whatever their enabled flags are.
     */
    private val GasStationDetail.PriceInfo.isPriceMissing: Boolean
        get() = gas92.price == null && gas95.price == null && gas98.price == null && diesel.price == null
}
