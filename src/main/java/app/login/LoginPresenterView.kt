/*
 * Joins PaymentView and OnLoadListener into one contract with no members of its own.
 */
package app.login

import app.callbacks.OnLoadListener
import payment.ui.PaymentView

interface LoginPresenterView : PaymentView, OnLoadListener
