/*
 * Builds a multi-line summary of a station's fuel prices: one line for each enabled type with its
 * localized name and price, then one line listing the types not sold. The four types are paired
 * with their string resources once, and both helpers read that list, so the lines keep the order
 * 92, 95, 98, diesel.
 */
package app.core

import android.content.Context
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.GasStationDetail
import com.cylemex.autopass.domain.model.poi.GasType

object GasPriceFormatter {

    fun formatPrices(
        context: Context,
        priceInfo: GasStationDetail.PriceInfo
    ): String {
        val allTypes = listOf(
            priceInfo.gas92 to R.string.label_type_gasoline92,
            priceInfo.gas95 to R.string.label_type_gasoline95,
            priceInfo.gas98 to R.string.label_type_gasoline98,
            priceInfo.diesel to R.string.label_type_diesel
        )

        val availableLines = buildAvailablePriceLines(context, allTypes)
        val unavailableLine = buildUnavailableLine(context, allTypes)

        return buildString {
            append(availableLines.joinToString("\n"))
            if (unavailableLine.isNotEmpty()) {
                // The newline goes only between two non-empty parts, so the result never starts
                // with a blank line.
                if (availableLines.isNotEmpty()) append("\n")
                append(unavailableLine)
            }
        }
    }

    private fun buildAvailablePriceLines(
        context: Context,
        allTypes: List<Pair<GasType, Int>>
    ): List<String> {
        // If all prices are missing, show a single placeholder message
        if (allTypes.all { it.first.price == null }) {
            // The placeholder replaces every price line, but the not-sold line can still follow
            // it.
            return listOf(context.getString(R.string.message_price_update_in_progress))
        }

        return allTypes
            .filter { (type, _) -> type.enabled }
            .map { (type, nameRes) ->
                "${context.getString(nameRes)} $${type.price}"
            }
    }

    private fun buildUnavailableLine(
        context: Context,
        allTypes: List<Pair<GasType, Int>>
    ): String {
        val missing = allTypes
            .filterNot { (type, _) -> type.enabled }
            .map { (_, nameRes) -> context.getString(nameRes) }

        return if (missing.isNotEmpty()) {
            "*未販售 ${missing.joinToString("、")}"
        } else {
            ""
        }
    }
}
