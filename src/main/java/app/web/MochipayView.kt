/*
 * Declares the screens the Mochipay presenter drives: validation result, bonus-point prompt or its
 * absence, wallet-binding dialog and unsupported-method notice.
 */
package app.web

import app.base.BaseView
import com.cylemex.autopass.domain.model.InitMochipayValidation
import com.cylemex.autopass.domain.model.RedeemBonusPoints

interface MochipayView : BaseView {

    fun showLinePayBinding(title: String, message: String, button: String)

    fun showUnsupportedMethod()

    fun showRedeemBonusPoints(points: RedeemBonusPoints)

    fun showNoBonusPoints()

    fun showInitValidation(initMochipayValidation: InitMochipayValidation)
}
