/*
 * Main screen's view contract, adding nothing beyond BaseView.
 */
package barcode.payment.main

import app.base.BaseView

interface MainView : BaseView
