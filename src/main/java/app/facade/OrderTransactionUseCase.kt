/*
 * Reads order transaction types from bootstrap data and sets the payment-enabled flag on the
 * service.
 */
package app.facade

import app.api2.AutopassService

class OrderTransactionUseCase(
    private val repository: AutopassService,
){
    fun getOrderTransactionTypes2() = repository.getBootstrap().orderTransactionTypes

    fun setOrderTransactionEnabled(isEnabled: Boolean) = repository.setPaymentEnabled(isEnabled)

    fun isOrderTransactionEnabled() = repository.isMaintenance()
}
