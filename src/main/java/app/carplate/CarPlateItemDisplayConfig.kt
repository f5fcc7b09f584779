/*
 * Flags for which plate-item indicators to show; every flag defaults to off.
 */
package app.carplate

data class CarPlateItemDisplayConfig(
    val showEdit: Boolean = false,
    val showError: Boolean = false,
    val showWaiting: Boolean = false,
    val showRentalCarHint: Boolean = false
)
