/*
 * A presenter for the setup view that adds nothing to MapActionPresenter.
 */
package app.payment.servicesetup

import app.base.MapActionPresenter

class SetupViewPresenter(override val view: PaymentSetupView) : MapActionPresenter(view)
