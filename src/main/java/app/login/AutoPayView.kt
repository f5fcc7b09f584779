/*
 * View contract for auto-pay, told by AutoPayPresenter when enabling succeeds.
 */
package app.login

import app.base.BaseView
import app.callbacks.OnCompleteListener

interface AutoPayView : BaseView, OnCompleteListener {

    fun showAutoPayEnabled()
}
