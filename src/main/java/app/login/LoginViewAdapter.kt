package app.login

import payment.ui.CardPresenter

class LoginViewAdapter(private val view: LoginPresenterView) : CardPresenter(view) {
    protected override fun getView(): LoginPresenterView {
        return view
    }

    /**
     * Closing the screen reports it as loaded through the view's OnLoadListener callback.
     */
    fun closeScreen() {
        view.onLoaded()
    }
}
