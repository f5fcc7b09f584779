/*
 * The setup screen's view contract, which adds nothing to BaseView.
 */
package app.payment.servicesetup

import app.base.BaseView

interface PaymentSetupView : BaseView
