/*
 * Callbacks the settings presenter uses to show or clear field errors and report a save.
 */
package account.settings

import app.base.BaseView

interface SettingsView : BaseView {
    fun clearErrors()
    fun onSaved()
    fun showEmailError(message: String)
    fun showNameError(message: String)
    fun clearEmailError()
}
