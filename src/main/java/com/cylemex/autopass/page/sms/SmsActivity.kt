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
import com.cylemex.autopass.AppIds
import com.cylemex.autopass.R
import app.base.BaseActivity
import com.cylemex.autopass.base.BaseMvpView
import com.cylemex.autopass.page.maps.GoogleMapActivity
import com.cylemex.autopass.page.member.MemberActivity
import com.cylemex.autopass.view.StatusEditText
import com.cylemex.core.util.ViewUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.schedulers.Schedulers

class SmsActivity : BaseActivity(), SmsView {
    override fun getMvpView(): BaseMvpView = presenter

    val presenter: SmsPresenter = SmsPresenter(this)
    private lateinit var timer: CountDownTimer
    private lateinit var email: String
    private lateinit var mobile: String
    private var expiresIn: Long = 0L

    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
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

        intent.extras.run {
            mobile = (getString("mobile"))
            email = (getString("email"))
            expiresIn = (getLong("expires_in"))
        }

        findViewById<Toolbar>(AppIds.Id.toolbar).apply {
            setNavigationOnClickListener { finish() }  //back event
        }

        RxTextView.textChanges(findViewById<StatusEditText>(AppIds.Id.editOtp).findViewById<AppCompatEditText>(AppIds.Id.editText))
                .map(CharSequenceToString)
                .filter(LongEnoughPredicate)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s -> presenter.onOtpChanged(s) }

        RxView.clicks(findViewById<Button>(AppIds.Id.buttonComplete))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter.verifyOtp(
                            mobile,
                            email,
                            findViewById<StatusEditText>(AppIds.Id.editOtp).text
                    )
                }


        findViewById<TextView>(AppIds.Id.textPhone).text = getString(R.string.sms_otp_sent_to_mobile, mobile)

        startCountDown()
        ViewUtil.show(findViewById<ImageView>(AppIds.Id.imageService))
        findViewById<ImageView>(AppIds.Id.imageService).setOnClickListener { onServiceClick() }
    }

    private fun startCountDown() {
        timer = object : CountDownTimer((1000 * expiresIn), 1000) {
            override fun onFinish() {
                findViewById<TextView>(AppIds.Id.textCounter).text = getText(R.string.sms_otp_count_down_time_timeout)
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(AppIds.Id.textCounter).visibility = View.VISIBLE
                val remainingTime = String.format("%02d:%02d", (millisUntilFinished / 1000) / 60, (millisUntilFinished / 1000) % 60)
                findViewById<TextView>(AppIds.Id.textCounter).text = getString(R.string.sms_otp_count_down_time, remainingTime)
            }
        }.start()
    }

    override fun fillOtp(otp: String) {
        if (isActive()) {
            findViewById<StatusEditText>(AppIds.Id.editOtp).findViewById<AppCompatEditText>(AppIds.Id.editText).setText(otp)
            findViewById<Button>(AppIds.Id.buttonComplete).callOnClick()
        }
    }

    override fun showOtpError(errorMessage: String) {
        findViewById<StatusEditText>(AppIds.Id.editOtp).error = errorMessage
    }

    override fun clearOtp() {
        findViewById<StatusEditText>(AppIds.Id.editOtp).clear()
    }

    override fun openMap() {
        GoogleMapActivity.starter.start(this)
        finish()
    }

    override fun openMember() {
        MemberActivity.launcher.start(this)
    }

    override fun onDestroy() {
        unregisterReceiver(smsReceiver)
        timer.cancel()
        super.onDestroy()
    }

    override fun logRegistrationComplete() {
        analytics.logEvent("complete_registration", Bundle())
    }

    companion object Launcher {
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
