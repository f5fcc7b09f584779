/*
 * Declares the operations the street parking bills screen exposes: payment loading, bill rows
 * built for LorriNiaBillsAdapter, errors, dialogs, refresh and navigation.
 */
package com.cylemex.autopass.page.street_parking_bills.list

import app.base.ActionView

interface LorriNiaBillsView : ActionView {
    fun showUnboundCardDialog()
    fun showPaymentLoading()
    fun showBills(bills: List<LorriNiaBillsAdapter.LorriNiaBillItem>)
    fun showError(message: String)
    fun hidePaymentLoading()
    fun showPlateNumberDialog(plateNumber: String, city: String)
    fun showPaymentMethodSelector()
    fun onRefresh()
    fun navigateBack3()
}
