/*
 * Display countdown lifecycle: idle, running with seconds remaining, or stopped.
 */
package app.payment.barcode2

sealed class CountDownState {
    object Idle : CountDownState()
    data class Start(val secondsRemaining: Int) : CountDownState()
    object Stop : CountDownState()
}
