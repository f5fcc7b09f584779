/*
 * Map-action presenter whose latest-payment-request check does nothing.
 */
package app.refueling.prepare

import app.base.ActionView
import app.base.MapActionPresenter

class SelfServiceRefuelingView(override val view : ActionView) : MapActionPresenter(view) {
    override fun checkLatestPaymentRequest() {
    }
}
