/*
 * Maps whether license plates are stored and whether a credit card is stored to one PaymentState2
 * value.
 */
package app.payment

import app.api2.AutopassService

class SessionStateResolver(private val repository: AutopassService) {
    fun state(): PaymentState2 {
        // True when no license plates are stored.
        val lacksQueue = repository.getLicensePlates().isEmpty()
        val ready = repository.getCreditCard() != null
        return when {
            // Happy flow
            ready && !lacksQueue -> PaymentState2.Ready
            // Missing card and licensePlates
            !ready && lacksQueue -> PaymentState2.Empty
            // Only missing card
            !ready -> PaymentState2.Unlinked
            // Missing licensePlates
            lacksQueue -> PaymentState2.NoList
            // Not considered.
            else -> PaymentState2.Empty
        }
    }
}
