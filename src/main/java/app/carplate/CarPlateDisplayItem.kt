/*
 * Builds the list shown for license plates: one Item per plate, pairing it with the display flags
 * its PlateStatusSource evaluates, followed by a single trailing Empty entry.
 */
package app.carplate

import com.cylemex.autopass.domain.model.LicensePlate
import parking.plate.rules.PlateStatusSource

sealed class CarPlateDisplayItem {
    data class Item(
        val licensePlate: LicensePlate,
        val displayConfig: CarPlateItemDisplayConfig
    ) : CarPlateDisplayItem()

    object Empty : CarPlateDisplayItem()

    companion object {
        /**
         * An empty plate list still yields a one-element list holding only Empty, and plates keep
         * their input order.
         */
        fun from(
            licensePlates: List<LicensePlate>,
            displayStrategyConverter: PlateStatusSource
        ): List<CarPlateDisplayItem> =
            licensePlates
                .map { licensePlate ->
                    Item(
                        licensePlate = licensePlate,
                        displayConfig = displayStrategyConverter.evaluate(licensePlate)
                    )
                } + Empty
    }
}
