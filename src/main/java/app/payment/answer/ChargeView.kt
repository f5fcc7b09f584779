/*
 * Screen callbacks that the charge presenter drives for loading, progress, countdown text, results
 * and order links.
 */
package app.payment.answer

import app.base.BaseView

interface ChargeView : BaseView {

    fun showChargeLoading()

    fun hideChargeLoading()

    fun showChargeProgress()

    fun openOrderUrl(isRefueling: Boolean, url: String)

    fun showMessage(message: String)

    fun showSuccessDialog()

}
