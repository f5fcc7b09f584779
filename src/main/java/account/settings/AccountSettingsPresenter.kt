package account.settings

import app.base.MapActionPresenter
import app.facade.AccountInteractor
import com.cylemex.autopass.R
import app.util.DisposableUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject
import validation.EmailValidator

class AccountSettingsPresenter(view: SettingsView) : MapActionPresenter(view) {

    private val settingsView: SettingsView = view

    val accountModel: AccountInteractor by inject()

    /**
     * Each getter calls getMe() again, so it reflects the account at access time.
     */
    val mobile: String get() = accountModel.getMe().mobile
    val displayName: String get() = accountModel.getMe().displayName
    val email: String get() = accountModel.getMe().email

    override fun getView(): SettingsView = settingsView

    fun syncProfile() {
        val account = accountModel.getMe()
        getService().analytics.trackSync(account.mobile, account.email, account.displayName)
    }

    fun pushAccount() {
        getService().analytics.trackPush(mobile, email, displayName)
    }

    /**
     * Checks run name, then emptiness of email, then its format, and the first failure returns.
     */
    fun updateAccountSetting(displayName: String, email: String) {
        // An empty name fails before clearErrors and sends no analytics.
        if (displayName.isEmpty()) {
            getView().showNameError(getStringResources().getString(R.string.error_field_required))
            return
        }

        getView().clearErrors()

        if (email.isEmpty()) {
            getView().showEmailError(getStringResources().getString(R.string.error_field_required))
            // The email and displayName parameters shadow the properties, so the typed values are
            // tracked, while mobile comes from the account.
            getService().analytics.trackUpdate(mobile, email, displayName, "必填")
            return
        }

        // Reached only with a non-empty email.
        if (EmailValidator(email).isInvalid()) {
            getView().showEmailError(getStringResources().getString(R.string.error_invalid_email))
            getService().analytics.trackUpdate(mobile, email, displayName, "電子信箱格式錯誤")
            return
        }

        getView().clearEmailError()

        getView().hideLoading()

        val disposable = accountModel.updateAccountSetting(displayName, email)
            .doFinally {
                getView().showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Read again after the update so success is tracked with the stored values,
                    // not the arguments.
                    val account = accountModel.getMe()

                    getService().analytics.trackSuccess(
                        account.mobile,
                        account.email,
                        account.displayName,
                    )

                    getView().showSuccessMessage(
                        getStringResources().getString(R.string.save_success),
                        {
                            getView().onSaved()
                        },
                    )
                },
                { throwable ->
                    onErrorWith(throwable) { errorResponse ->
                        errorResponse?.error?.let {
                            getView().showFailMessage(it.message)

                            getService().analytics.trackUpdate(
                                mobile,
                                email,
                                displayName,
                                it.message,
                            )
                        }
                    }
                },
            )

        DisposableUtils.bindView(disposable, getView())
    }
}
