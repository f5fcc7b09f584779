/*
 * Screen where the user enters the one-time code sent by SMS to the mobile number from its
 * navigation arguments; it also implements the view side of the login presenter. The code is
 * either typed or arrives as a RetrieverSmsEvent on the event bus. That event depends on the SMS
 * Retriever started in onCreate and on the receiver registered from onStart to onStop. A
 * six-character input goes to the presenter, which calls back through the LoginScreenView methods
 * to show errors, navigate or finish the activity. A fifteen-second countdown keeps the resend
 * link disabled until it runs out.
 */
package com.cylemex.autopass.feature.login

import analytics.LoginEventTracker
import app.base.ForwardingFragment as BaseHostFragment
import app.ui.binding.AutopassInputBinding
import events.EventBus as RxBus
import app.util.attach as addTo
import app.permission.fadeOut
import util.fadeTo
import util.hideSoftKeyboard
import app.map3.MapActivityFacade
import logging.Logger
import app.login.LoginPresenter
import app.login.LoginScreenView
import app.login.SmsFragmentArgs
import com.cylemex.autopass.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.analytics.FirebaseAnalytics
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit

class SmsFragment : BaseHostFragment(), LoginScreenView {

    private val smsViewModel: SmsFragmentArgs by navArgs()

    /**
     * The presenter is built with this fragment as its view, so its callbacks arrive at the
     * overrides below.
     */
    private val loginViewModel: LoginPresenter by inject { parametersOf(this) }

    private val smsReceiver = AutopassSmsBroadcastReceiver()

    /**
     * Created the first time onCreateView reads it and kept for the fragment's lifetime; the
     * unsynchronized lazy mode assumes it is only read from one thread.
     */
    private val binding: AutopassInputBinding by lazy(LazyThreadSafetyMode.NONE) {
        AutopassInputBinding.inflate(layoutInflater)
    }

    private var otpTimer: CountDownTimer? = null

    /**
     * True only between onViewCreated and onDestroyView; the timer callbacks check it so they
     * never touch the views after they are torn down.
     */
    @Volatile private var isViewActive: Boolean = false

    private lateinit var smsRetrieverClient: SmsRetrieverClient
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts listening for a matching SMS. The result comes back as an SMS_RETRIEVED broadcast
        // to the receiver registered in onStart, and success here only logs.
        smsRetrieverClient = SmsRetriever.getClient(requireContext())
        val task: Task<Void> = smsRetrieverClient.startSmsRetriever()
        task.addOnSuccessListener {
            Logger.log("start retriever sms opt code.")
        }
    }

    override fun getMobileNumber(): String {
        return smsViewModel.mobile
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before the timer is cancelled, so a tick that is already queued skips its view
        // updates.
        isViewActive = false
        otpTimer?.cancel()
        super.onDestroyView()
    }

    override fun showHome() {
        analytics.logEvent("complete_registration", Bundle())
    }

    override fun clearOtpInput() {
        binding.textView2.visibility = View.VISIBLE
        binding.textView2.animate().alpha(1f).translationY(0f).start()
    }

    override fun showRegistration() {
        findNavController().navigate(LoginDirections.toRegister())
    }

    override fun showMobileError(message: String) {
        binding.input.error = message
    }

    override fun saveUserId(userId: String) {
        FirebaseAnalytics
            .getInstance(requireContext().applicationContext)
            .setUserId(userId)
    }

    override fun openPermissionSettings() {
        requireActivity().finish()
    }

    override fun onLoaded() {
        MapActivityFacade.open(requireContext())
        requireActivity().finish()
    }

    override fun resendOtp() {
        findNavController().popBackStack()
    }

    override fun showLoginProgress() {
        binding.input.error = null
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so codes are only received while the fragment is
        // started.
        requireActivity().unregisterReceiver(smsReceiver)
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Requiring SmsRetriever.SEND_PERMISSION means only holders of that permission can deliver
        // to this exported receiver.
        ContextCompat.registerReceiver(
            requireActivity(),
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    data class RetrieverSmsEvent(val oneTimePassword: String)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun showOtpTimer() {
        val totalTime: Long = 15_000
        val interval: Long = 1000
        /**
         * Cancelling first keeps only one timer running when this is called again, for example on
         * resume after onViewCreated has already started one.
         */
        otpTimer?.cancel()

        otpTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                if (isViewActive) {
                    binding.textView1.fadeTo(1f)
                    binding.textView1.visibility = View.VISIBLE
                    binding.textView1.isClickable = false
                    binding.textView1.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.autopassColorGrey9
                        )
                    )
                    // Seconds left, capped at 14. The first tick comes with about 15000 ms left,
                    // which gives 15 and shows as 14; 9400 ms gives 9.
                    val time = (millisUntilFinished / 1000 % 60).coerceAtMost(14L)
                    binding.textView1.text = getString(R.string.login_call_will_come, "$time")
                }
            }

            // When time runs out the label turns orange, becomes clickable and shows the resend
            // prompt; clicking it requests a new code.
            override fun onFinish() {
                if (isViewActive) {
                    binding.textView1.fadeOut()
                    binding.textView1.isClickable = true
                    binding.textView1.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.autopassColorOrange
                        )
                    )
                    binding.textView1.text = getString(R.string.common_resend_call)
                }
            }
        }
        otpTimer?.start()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewActive = true
        loginViewModel.restoreMobile()

        // With state saving off and the field cleared, textChanges emits an empty first value when
        // subscribed, instead of a restored code that would start a login.
        binding.input.editText.setSaveEnabled(false)
        binding.input.editText.setText("")

        val toolbar = binding.includedLayout.root
        fixToolbarInsets(toolbar)

        binding.includedLayout.backButton.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { findNavController().popBackStack() }
            .addTo(this)

        binding.textView2.fadeOut()

        // The support link is faded out above and made visible again by clearOtpInput; clicking it
        // opens contact service with the SMS page source.
        binding.textView2.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { openContactService(LoginEventTracker.LoginPageSource.SMS) }
            .addTo(this)

        val verificationClicks = binding.input.editText.textChanges()
            .map {
                // A non-empty input of any length other than six shows the format error, while an
                // empty or six-character input clears it. For example, 12345 shows the error;
                // 123456 clears it and, once typing pauses for 100 ms, passes the filter and goes
                // to the presenter.
                if (it.isNotEmpty() and (it.length != 6)) {
                    showMobileError(getString(R.string.sms_format_error))
                } else {
                    showLoginProgress()
                }
                it.toString()
            }
            .debounce(100, TimeUnit.MILLISECONDS)
            .filter { it.length == 6 }
            .observeOn(AndroidSchedulers.mainThread())

        verificationClicks
            .subscribe { otp -> loginViewModel.loginIfOtpComplete(smsViewModel.mobile, otp) }
            .addTo(this)

        binding.actionButton.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Sends the field's text as it is, whatever its length, unlike the text stream,
                // which only forwards six-character codes.
                loginViewModel.login(smsViewModel.mobile, binding.input.text.toString())
            }
            .addTo(this)

        binding.textView3.text = getString(R.string.sms_otp_info, smsViewModel.mobile)

        binding.textView1.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loginViewModel.requestOtp(smsViewModel.mobile) }
            .addTo(this)

        // Enables the action button for any non-blank input on every change, without the debounce
        // used above.
        binding.input.editText.textChanges()
            .subscribe { binding.actionButton.setValidation(!it.isNullOrBlank()) }
            .addTo(this)

        showOtpTimer()

        // Fills in the code relayed from the SMS broadcast receiver
        RxBus.observe(RetrieverSmsEvent::class.java)
            .throttleFirst(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.input.setText(it.oneTimePassword) }
            .addTo(this)

        view.postDelayed({
            binding.input.editText.requestFocus()
            showKeyboard(binding.input.editText)
        }, 100)

        binding.layout.setOnClickListener {
            requireActivity().hideSoftKeyboard()
        }
    }
}
