/*
 * Runs the SMS code step. The activity reads the mobile number, e-mail and expiry seconds passed
 * by its launcher, shows a countdown, and feeds the code field and the Complete button into
 * SmsPresenter. A broadcast receiver hands each incoming SMS to the presenter, which pulls out a
 * six-digit code and calls fillOtp back, and fillOtp then presses Complete itself. verifyOtp logs
 * in, registers users who are not members, and answers through the SmsView methods. The receiver
 * and the timer are set up in onCreate and released in onDestroy.
 */
package com.cylemex.autopass.page.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.cylemex.autopass.R
import app.base.BaseActivity
import com.cylemex.autopass.page.maps.GoogleMapActivity
import com.cylemex.autopass.page.user_setting.UserSettingActivity as MemberActivity
import analytics.LoginEventTracker
import com.cylemex.autopass.view.StatusEditText
import common.show
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import android.telephony.SmsMessage
import app.base.BaseView
import app.base.MapActionPresenter
import app.payment.AuthUseCase
import app.util.attach as bindView
import org.koin.core.component.inject

class SmsActivity : BaseActivity(), SmsView {
    /**
     * viewState and presenter are the same object, built eagerly with this activity as its view.
     */
    override val viewState: SmsPresenter get() = presenter

    val presenter: SmsPresenter = SmsPresenter(this)
    /**
     * Set by startCountDown in onCreate, and cancelled in onDestroy, so both depend on onCreate
     * having run.
     */
    private lateinit var timer: CountDownTimer
    private lateinit var email: String
    private lateinit var mobile: String
    /**
     * Code lifetime in seconds from the "expires_in" extra; it is 0 when the extra is absent.
     */
    private var expiresIn: Long = 0L

    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Fires for each SMS_RECEIVED broadcast while the receiver is registered, from onCreate
        // until onDestroy; the extras carry the PDUs that the presenter parses.
        override fun onReceive(context: Context?, intent: Intent) {
            presenter.onSmsReceived(intent.extras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms)

        presenter.onCreate()

        var filter = IntentFilter()
        filter.addAction("android.provider.Telephony.SMS_RECEIVED")
        registerReceiver(smsReceiver, filter)

        // The extras are required, and launching without them throws here. A missing string
        // becomes empty, and a missing expires_in reads as 0, which ends the countdown at once.
        intent.extras!!.run {
            mobile = (getString("mobile").orEmpty())
            email = (getString("email").orEmpty())
            expiresIn = (getLong("expires_in"))
        }

        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener { finish() }  //back event
        }

        // Text shorter than four characters is dropped, and only the last value after 500 ms
        // without typing reaches onOtpChanged. debounce emits on the computation scheduler, so
        // observeOn brings it back to the main thread. For example, typing 1, 12, 123, 1234
        // quickly yields just "1234".
        RxTextView.textChanges(findViewById<StatusEditText>(R.id.editOtp).findViewById<AppCompatEditText>(R.id.editText))
                .map(CharSequenceToString)
                .filter(LongEnoughPredicate)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s -> presenter.onOtpChanged(s) }

        // Clicks within a second of an accepted one are dropped, so a double tap, or fillOtp's
        // click right after a tap, starts only one verifyOtp.
        RxView.clicks(findViewById<Button>(R.id.buttonComplete))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The code is read from the field at tap time rather than from the debounced
                    // stream, so short codes are sent too.
                    presenter.verifyOtp(
                            mobile,
                            email,
                            findViewById<StatusEditText>(R.id.editOtp).text
                    )
                }


        findViewById<TextView>(R.id.textPhone).text = getString(R.string.sms_otp_sent_to_mobile, mobile)

        startCountDown()
        findViewById<ImageView>(R.id.imageService).show()
        findViewById<ImageView>(R.id.imageService).setOnClickListener { showContactOptions(LoginEventTracker.LoginPageSource.SMS) }
    }

    /**
     * Counts down expiresIn seconds with one tick per second. The label becomes visible on the
     * first tick and shows the timeout text when the count ends.
     */
    private fun startCountDown() {
        timer = object : CountDownTimer((1000 * expiresIn), 1000) {
            override fun onFinish() {
                findViewById<TextView>(R.id.textCounter).text = getText(R.string.sms_otp_count_down_time_timeout)
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.textCounter).visibility = View.VISIBLE
                // Splits the remaining time into minutes and seconds: 125000 ms is 125 s, and
                // 125/60 = 2 and 125%60 = 5, so it shows "02:05".
                val remainingTime = String.format("%02d:%02d", (millisUntilFinished / 1000) / 60, (millisUntilFinished / 1000) % 60)
                findViewById<TextView>(R.id.textCounter).text = getString(R.string.sms_otp_count_down_time, remainingTime)
            }
        }.start()
    }

    /**
     * Called by the presenter with a code found in an SMS. It acts only while isActive() is true,
     * then taps Complete through callOnClick, so the same throttled click stream runs verifyOtp.
     */
    override fun fillOtp(otp: String) {
        if (isActive()) {
            findViewById<StatusEditText>(R.id.editOtp).findViewById<AppCompatEditText>(R.id.editText).setText(otp)
            findViewById<Button>(R.id.buttonComplete).callOnClick()
        }
    }

    override fun showOtpError(errorMessage: String) {
        findViewById<StatusEditText>(R.id.editOtp).setError(errorMessage)
    }

    override fun clearOtp() {
        // Called after a failed verification, so the next code starts from an empty field.
        findViewById<StatusEditText>(R.id.editOtp).editText.setText("")
    }

    override fun openMap() {
        // Member path: the activity finishes after opening the map, so back does not return here.
        GoogleMapActivity.start(this)
        finish()
    }

    override fun openMember() {
        // New-user path: unlike openMap, this screen stays open underneath.
        MemberActivity.start(this)
    }

    override fun onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(smsReceiver)
        timer.cancel()
        super.onDestroy()
    }

    override fun logRegistrationComplete() {
        firebaseAnalytics.logEvent("complete_registration", Bundle())
    }

    companion object Launcher {
        /**
         * Puts the three values under the same keys that onCreate reads. expiresIn is in seconds,
         * because startCountDown multiplies it by 1000.
         */
        fun starter(context: Context, mobile: String, email: String, expiresIn: Long) {
            val bundle = Bundle().apply {
                putString("mobile", mobile)
                putString("email", email)
                putLong("expires_in", expiresIn)
            }
            val intent = Intent(context, SmsActivity::class.java).apply { putExtras(bundle) }
            context.startActivity(intent)
        }
    }
}

/**
 * Callbacks that SmsPresenter makes into the screen.
 */
interface SmsView : BaseView {
    fun fillOtp(otp: String)
    fun showOtpError(errorMessage: String)
    fun clearOtp()
    override fun openMap()
    fun openMember()
    fun logRegistrationComplete()
}

/**
 * The older SMS step: the code comes from the incoming SMS or the keyboard; a member goes on to the
 * map, a new user is registered with the e-mail given on the login page and goes to the member page.
 */
class SmsPresenter(override val view: SmsView) : MapActionPresenter(view) {
    /**
     * Resolved lazily through Koin on first use in verifyOtp.
     */
    private val authUseCase: AuthUseCase by inject()

    /** Nothing to load: the code was sent by the login page. */
    fun onCreate() {
    }

    /** Takes the first run of six digits in the received SMS (`pdus` with their `format`). */
    fun onSmsReceived(extras: Bundle?) {
        val pdus = extras?.get("pdus") as? Array<*> ?: return
        // Each PDU is decoded with the broadcast's format, and a null body counts as empty.
        // Messages are searched in order and the first match wins, so "code 1234567" yields
        // "123456". With no match, fillOtp is not called.
        pdus.map { SmsMessage.createFromPdu(it as ByteArray, extras.getString("format")).messageBody.orEmpty() }
            .firstNotNullOfOrNull { Regex("\\d{6}").find(it)?.value }
            ?.let { view.fillOtp(it) }
    }

    /** The code is checked only when Complete is tapped (verifyOtp). */
    fun onOtpChanged(otp: String) {
    }

    /**
     * Logs in with the mobile number and the code. A token whose scopes equal "user" marks an
     * existing member (true); any other scope triggers register(email) and yields false. Loading
     * shows on subscribe and hides on success or error. On error the field is cleared before any
     * error detail is shown.
     */
    fun verifyOtp(mobile: String, email: String, otp: String) {
        authUseCase.login(mobile, otp)
            .flatMap { token -> if (token.scopes == "user") Single.just(true) else authUseCase.register(email).map { false } }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({ member ->
                if (member) {
                    // true sends a member to the map; false logs the registration, then opens the
                    // member page.
                    view.openMap()
                } else {
                    view.logRegistrationComplete()
                    view.openMember()
                }
            }, {
                view.clearOtp()
                onErrorWith(it) { error -> error?.error?.let { detail -> view.showOtpError(detail.message) } }
            })
            .bindView(view)
    }
}
