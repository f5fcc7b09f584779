/*
 * Backs the account settings form, which shows and saves the user's profile. The mobile,
 * displayName and email getters call getMe() on every read, and a tracker records page views,
 * leaving, successes and failures. updateAccountSetting checks the name and then the email. On the
 * first failure it shows a field error and stops. Otherwise it shows loading, sends the update
 * and, on success, reads the account again, tracks it and shows a save alert whose action calls
 * onSaved. The subscription is passed to attach along with the view.
 */
package account.settings

import app.base.MapActionPresenter
import app.facade.AccountInteractor
import com.cylemex.autopass.R
import analytics.AccountSettingsTracker
import app.util.attach
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject
import validation.EmailValidator

class AccountSettingsPresenter(override val view: SettingsView) : MapActionPresenter(view) {

    private val settingsTracker = AccountSettingsTracker()

    val accountModel: AccountInteractor by inject()

    /**
     * Nothing is cached here, so each access calls getMe() again and reflects whatever the
     * interactor returns at that moment.
     */
    val mobile: String get() = accountModel.getMe().mobile
    val displayName: String get() = accountModel.getMe().displayName
    val email: String get() = accountModel.getMe().email

    fun syncProfile() {
        val account = accountModel.getMe()
        settingsTracker.trackAccountSettingsPageView(account.mobile, account.email, account.displayName)
    }

    fun pushAccount() {
        settingsTracker.trackAccountSettingsLeave(mobile, email, displayName)
    }

    fun updateAccountSetting(displayName: String, email: String) {
        // This check returns before clearErrors is called, so earlier errors stay visible, and
        // unlike the email checks it tracks no failure.
        if (displayName.isEmpty()) {
            view.showNameError(stringResources.getString(R.string.error_field_required))
            return
        }

        view.clearErrors()

        if (email.isEmpty()) {
            view.showEmailError(stringResources.getString(R.string.error_field_required))
            // Inside this method, email and displayName are the submitted parameters, which shadow
            // the properties, while mobile still comes from getMe().
            settingsTracker.trackAccountUpdateFailed(mobile, email, displayName, "必填")
            return
        }

        if (EmailValidator(email).isInvalid()) {
            view.showEmailError(stringResources.getString(R.string.error_invalid_email))
            settingsTracker.trackAccountUpdateFailed(mobile, email, displayName, "電子信箱格式錯誤")
            return
        }

        view.clearEmailError()

        view.showLoading()

        // The doFinally step hides the loading indicator whether the update succeeds or fails.
        val disposable = accountModel.updateAccountSetting(displayName, email)
            .doFinally {
                view.hideLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The values tracked on success come from a fresh getMe() made after the
                    // update, not from the submitted arguments.
                    val account = accountModel.getMe()

                    settingsTracker.trackAccountUpdateComplete(
                        account.mobile,
                        account.email,
                        account.displayName,
                    )

                    view.showBottomAlert(
                        stringResources.getString(R.string.save_success),
                        {
                            view.onSaved()
                        },
                    )
                },
                { throwable ->
                    onErrorWith(throwable) { errorResponse ->
                        errorResponse?.error?.let {
                            // The message is shown and the failure tracked only when the error
                            // response and its error are both non-null, and otherwise this handler
                            // shows nothing.
                            view.showBottomMessage(it.message)

                            settingsTracker.trackAccountUpdateFailed(
                                mobile,
                                email,
                                displayName,
                                it.message,
                            )
                        }
                    }
                },
            )

        disposable.attach(view)
    }
}
