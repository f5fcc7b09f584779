/*
 * Setup states that SessionStateResolver derives from card and license plate presence.
 */
package app.payment

sealed class PaymentState2 {
    object Unlinked : PaymentState2()
    object Pending : PaymentState2()
    object NoList : PaymentState2()
    object Empty : PaymentState2()
    object Ready : PaymentState2()
}
