/*
 * Extends CardPresenter, and closeScreen only signals onLoaded to the view.
 */
package app.login

import payment.ui.CardPresenter

class LoginViewAdapter(override val view: LoginPresenterView) : CardPresenter(view) {

    fun closeScreen() {
        view.onLoaded()
    }
}
