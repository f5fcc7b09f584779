/*
 * Screen contract that EmailPresenter drives: set the email field, show or clear errors, service
 * text and typo suggestions, plus refresh.
 */
package app.login

import app.base.BaseView
import app.callbacks.OnRefreshListener
import validation.EmailCategory

interface EmailView : BaseView, OnRefreshListener {
    fun setEmailText(email: String)
    fun showError(message: String)
    fun clearError()
    fun showServiceText()
    fun showEmailSuggestion(emailCategory: EmailCategory)
}
