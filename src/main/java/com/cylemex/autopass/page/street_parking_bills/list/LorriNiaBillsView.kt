package com.cylemex.autopass.page.street_parking_bills.list

import app.base.ActionView

/**
 * Screen contract; showBills takes the adapter's item list directly, in display order.
 */
interface LorriNiaBillsView : ActionView {
    fun showLoading9()
    fun hideLoading9()
    fun showBills(bills: List<LorriNiaBillsAdapter.LorriNiaBillItem>)
    fun showError(message: String)
    fun showEmptyState6()
    fun showPlateNumberDialog(plateNumber: String, city: String)
    fun showRetry3()
    fun onRefresh()
    fun navigateBack3()
}
