/*
 * Declares two constants, NAVIGATION and PAYMENT_SERVICE_SETUP, with no data or behavior.
 */
package app.map

enum class ParkingInfoAction {
    NAVIGATION,
    PAYMENT_SERVICE_SETUP,
}
