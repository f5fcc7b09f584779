/*
 * Screen callbacks the presenter uses to render cards and boards, open card pages and scroll.
 */
package app.managecard

import app.base.ActionView
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel

interface CreditCardManageView : ActionView {
    fun showCreditCards(models: List<ManageCreditCardViewModel>)

    fun showBoards()

    fun openAddCardPage()

    fun openEditCardPage()

    fun scrollToTop()
}
