/*
 * Lists the screen operations the auto-pay presenter calls: loading and messages from BaseView,
 * plus showing the auto-pay state, payment direction, boards, cities, payment settings and the
 * confirmation prompt.
 */
package autopay.lorrinia

import app.base.BaseView
import com.cylemex.autopass.domain.model.AutoPayingSettingState
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.PaymentSetting

interface AutoPayingView: BaseView {
    /**
     * The presenter passes true for a plate-number direction and false when the direction covers
     * all methods.
     */
    fun showPaymentDirection(showPlateNumber: Boolean)
    fun showAutoPayingState(state: AutoPayingSettingState)
    fun showCreditCardPayment()
    fun hideAutoPayingNotice()
    fun setAutoPayingEnabled(isEnabled: Boolean)
    fun showBoardCount(boardCount: Int)
    fun showNoBoards()
    fun showSelectedCity(cityName: String)
    fun showBoard(board: Board?)
    fun showPaymentSetting(paymentSetting: PaymentSetting)
    fun showCityNames(cities: List<String>)
    fun showConfirmation()
}
