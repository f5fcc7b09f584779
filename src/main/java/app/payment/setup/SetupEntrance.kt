/*
 * Identifies which screen a payment-service setup was opened from.
 */
package app.payment.setup

enum class SetupEntrance {
    NONE,
    EXPLORE_BOTTOM_SHEET,
    POI_BOTTOM_SHEET
}
