/*
 * Drives the email input step of login: submitEmail checks the format, then checks for typos, then
 * asks the backend to check the email. On success it broadcasts a login event, and syncUserData
 * fetches the profile to set the user id in analytics and crash reporting. Validation failures and
 * server errors go both to the view as messages and to the login tracker. Each subscription is
 * bound to the view through bindView.
 */
package app.login

import com.cylemex.autopass.R

import android.content.Intent
import com.amplitude.api.Amplitude as Analytics
import app.base.MapActionPresenter
import app.config.AppConfig
import app.facade.Request
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylemex.autopass.domain.model.Me
import app.util.attach as bindView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject
import com.facebook.appevents.AppEventsLogger as Tracker
import validation.EmailTypoValidator
import validation.EmailValidator

class EmailPresenter(override val view: EmailView) : MapActionPresenter(view) {
    private val authService: Request by inject()
    /**
     * Last email passed to setEmail; it starts empty, so isOldData in submitEmail stays false
     * until setEmail stores a matching value.
     */
    private var email: String = ""
    override fun retryPendingAction() {}

    fun logPageView() {
        coordinator.loginTracker().trackEmailInputView()
    }

    private fun validateEmail(email: String) {
        // Shows an error and tracks a failure reason for empty or malformed input, and otherwise
        // clears the error; it only updates the view, so submitEmail repeats the format check to
        // decide what to do next.
        when {
            email.isEmpty() -> {
                view.showError(stringResources.getString(R.string.input_empty_tip))
                view.showServiceText()
                coordinator.loginTracker().trackEmailInputFailed(email, "未填寫信箱")
            }
            !EmailValidator(email).validate() -> {
                view.showError(stringResources.getString(R.string.email_error))
                view.showServiceText()
                coordinator.loginTracker().trackEmailInputFailed(email, "信箱格式錯誤")
            }
            else -> view.clearError()
        }
    }
    // Keeps the Me result; the second source only has to complete.
    private object FirstArgSelector : (Me, String) -> Me {
        override fun invoke(me: Me, userData: String) = me
    }

    private fun syncUserData() {
        // Waits for both the profile call and the user data call, and if either fails the error
        // handler runs; doFinally hides the loading that submitEmail showed, whatever the outcome.
        Single.zip(authService.getMe(), authService.getAccount().getUserData(""),
            FirstArgSelector)
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val analytics = Analytics.getInstance()
                analytics.setUserId(it.userId)
                Tracker.setUserID(it.userId)
                view.setEmailText(it.userId)
                FirebaseCrashlytics.getInstance().setUserId(it.userId)
                FirebaseCrashlytics.getInstance().setCustomKey("device_id", AppConfig.getDeviceId())
                view.showBottomAlert(stringResources.getString(R.string.account_info_updated), {
                    view.onRefresh()
                })
            }, { onError(it) })
            .bindView(view)
    }
    fun submitEmail(email: String) {
        validateEmail(email)
        // Resubmitting the stored email lets a flagged typo through; a different email that fails
        // the typo check shows a suggestion instead of calling the backend, and a malformed email
        // reaches neither branch.
        val isOldData = this.email == email
        val emailTypoValidator = EmailTypoValidator(email)
        when {
            EmailValidator(email).validate() && (emailTypoValidator.validate() || isOldData) -> {
                authService.checkEmail(email)
                    .doOnSubscribe { view.showLoading() }
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        // Scoped to this app's package, so only the app's own receivers get the
                        // login event.
                        context.sendBroadcast(Intent("login_successful").setPackage(context.packageName))
                        syncUserData()
                        coordinator.loginTracker().trackRegisterComplete(email)
                    }, {
                        view.hideLoading()
                        view.showServiceText()
                        onErrorWith(it) { exception ->
                            exception?.error?.let { error ->
                                view.showBottomMessage(error.message)
                                coordinator.loginTracker().trackEmailInputFailed(email,error.message)
                            }
                        }
                    })
                    .bindView(view)
            }
            EmailValidator(email).validate() && !isOldData -> {
                coordinator.loginTracker().trackEmailInputFailed(email, "typo")
                view.showEmailSuggestion(emailTypoValidator.category)
                view.showServiceText()
            }
        }
    }
    fun setEmail(email: String) {
        this.email = email
    }
}
