/*
 * Runs the OTP login screen: it checks the code's length, calls the login use case and sends the
 * user to home or registration depending on the token's scope. A "user"-scope login also updates
 * the push token, broadcasts "login_successful" to this app's own package, and then loads the
 * profile so analytics and crash reports are tagged with the user id. Requesting an OTP starts a
 * timer on success, and offers a resend action when the server reports the high-frequency error
 * code. Each subscription is handed to bindView along with the view.
 */
package app.login

import android.content.Intent
import com.amplitude.api.Amplitude as Analytics
import app.base.MapActionPresenter
import app.config.AppConfig
import app.facade.LoginUseCase
import app.network.ErrorResponse
import app.map3.MapActivityFacade as PermissionHelper
import app.util.attach as bindView
import com.facebook.appevents.AppEventsLogger as Tracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.AccessToken
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import org.koin.core.component.inject

class LoginPresenter(override val view: LoginScreenView) :
    MapActionPresenter(view) {
    /**
     * Koin resolves this lazily, on first access.
     */
    private val useCase: LoginUseCase by inject()

    override fun retryPendingAction() {
    }

    /**
     * This only reports a verify-code screen view for the mobile number the view currently holds.
     */
    fun restoreMobile() {
        coordinator.loginTracker().trackVerifyCodeView(view.getMobileNumber())
    }

    /**
     * The empty check runs before the short check. Both clear the input and report the same
     * message they display. For example, "123" fails the second check and "123456" goes on to the
     * server. Codes longer than six characters are not rejected here.
     */
    fun login(mobile: String, otp: String) {
        if (otp.length == 0) {
            view.showMobileError(stringResources.getString(R.string.app_error_empty_request_code))
            view.clearOtpInput()
            coordinator.loginTracker().trackVerifyCodeFailed(
                mobile, stringResources.getString(
                    R.string.app_error_empty_request_code
                )
            )
            return
        } else if (otp.length < 6) {
            view.showMobileError(stringResources.getString(R.string.app_sms_code_wrong))
            view.clearOtpInput()
            coordinator.loginTracker().trackVerifyCodeFailed(
                mobile, stringResources.getString(
                    R.string.app_sms_code_wrong
                )
            )
            return
        } else {
            view.showLoginProgress()
            // A scopes value of exactly "user" leads home. Any other value leads to registration,
            // and the tracker gets true in that case.
            val disposable: Disposable = useCase.login(mobile, otp)
                .doOnSubscribe(Consumer { disposable: Disposable? -> view.showLoading() })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { token: AccessToken ->
                    coordinator.loginTracker()
                        .trackVerifyCodeComplete(mobile, token.scopes != "user")
                    // This runs on both branches, before the route is chosen.
                    updatePushToken()
                    if (token.scopes == "user") {
                        view.showHome()
                        context.sendBroadcast(
                            Intent(
                                "login_successful"
                            ).setPackage(context.packageName)
                        )
                        // Loading is not hidden on this branch; syncUserData hides it in its
                        // doFinally.
                        syncUserData()
                    } else {
                        view.hideLoading()
                        view.showRegistration()
                    }
                }
                ) { t: Throwable ->
                    view.hideLoading()
                    view.clearOtpInput()
                    // A message is tracked and shown only when both the error response and its
                    // detail are non-null.
                    onErrorWith(t) { error: ErrorResponse? ->
                        if (error != null) {
                            val detail = error.error
                            if (detail != null) {
                                coordinator.loginTracker().trackVerifyCodeFailed(
                                    mobile, detail.message
                                )
                                view.showBottomMessage(detail.message)
                            }
                        }
                    }
                }
            disposable.bindView(view)
        }
    }

    /**
     * This auto-submits only when the input is exactly six characters long.
     */
    fun loginIfOtpComplete(mobile: String, otp: String) {
        if (otp.length == 6) {
            login(mobile, otp)
        }
    }

    fun requestOtp(mobile: String) {
        // The emitted Long is ignored, and success just starts the timer. doFinally hides loading
        // after either success or error.
        val disposable = useCase.requestOtp(mobile)
            .doOnSubscribe(Consumer { disposable: Disposable ->
                view.showLoading()
            })
            .doFinally(Action { view.hideLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { _: Long -> view.showOtpTimer() }
            ) { throwable: Throwable ->
                onErrorWith(throwable) { error: ErrorResponse? ->
                    if ((error?.error != null) && error?.error
                            ?.code == "create_otp_high_frequency_error"
                    ) {
                        view.showBottomMessage(
                            error!!.error!!.message,
                            { view.resendOtp() }, true
                        )
                    } else {
                        onError(throwable)
                    }
                }
            }
        disposable.bindView(view)
    }

    private fun syncUserData() {
        // A failed getMobile becomes an empty string, so it cannot fail the zip. Its value is then
        // discarded, but the zip still waits for it before passing on the user.
        val disposable = Single.zip(
            useCase.user, useCase
                .getMobile().onErrorReturnItem(""),
            BiFunction<Me, String, Me> { me: Me, _: String -> me }
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { view.hideLoading() })
            .subscribe(object : Consumer<Me> {
                @Throws(Exception::class)
                public override fun accept(me: Me) {
                    // The id is stored for tracking and on the view before the signed-in alert
                    // appears.
                    storeUserId(me.userId)
                    view.saveUserId(me.userId)
                    view.showBottomAlert(
                        stringResources.getString(R.string.app_signed_in_as),
                        {
                            // The lambda given with the alert finishes loading when
                            // PermissionHelper is not available, and otherwise opens permission
                            // settings.
                            if (!PermissionHelper.isAvailable()) {
                                view.onLoaded()
                            } else {
                                view.openPermissionSettings()
                            }
                        })
                }
            }
            ) { t: Throwable ->
                onError(
                    t
                )
            }
        disposable.bindView(view)
    }

    /**
     * The same id goes to Amplitude, Facebook app events and Crashlytics. Crashlytics also gets
     * the device id under "device_id".
     */
    private fun storeUserId(userId: String) {
        Analytics.getInstance().setUserId(userId)
        Tracker.setUserID(userId)
        FirebaseCrashlytics.getInstance().setUserId(userId)
        FirebaseCrashlytics.getInstance()
            .setCustomKey("device_id", AppConfig.getDeviceId())
    }

    /**
     * Only a success listener is attached, so a failed token fetch does nothing. Errors from the
     * update call are dropped by the empty handler.
     */
    private fun updatePushToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { result ->
            val disposable = useCase.updatePushToken(result)
                .subscribe(Action { }
                ) { _: Throwable ->
                }
            disposable.bindView(view)
        }
    }
}
