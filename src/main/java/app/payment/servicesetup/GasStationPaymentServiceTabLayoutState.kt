/*
 * Indicator position: whole page index plus a fractional offset, which the tab layout sums.
 */
package app.payment.servicesetup

data class GasStationPaymentServiceTabLayoutState(
    val page: Int,
    val offsetPercentage: Float
)
