package lorrinia.payment

import app.base.BaseView
import com.cylemex.autopass.domain.model.LorriNiaBill

/**
 * showLoading2 is paired with dismissLoading, separately from showLoading and hideLoading.
 */
interface LorriNiaView : BaseView {
    fun showPayConfirm(bill: LorriNiaBill)
    fun showAddCardPrompt(selectedBill: LorriNiaBill)
    fun dismissLoading()
    fun showLoading2()
    fun openUrl(url: String)
    fun showError()
}
