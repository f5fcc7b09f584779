/*
 * Login screen that collects a mobile number and acts as the view for an injected presenter. User
 * input is forwarded to the presenter: toolbar and system back, the next button, the link texts
 * and text changes. The presenter in turn drives this view through errors, a give-up confirmation
 * dialog, the contact-service text and navigation to the SMS step. The presenter's start runs in
 * onCreate, and onViewReady runs only after the back callback is registered. Both back paths
 * choose between close and back by reading the parent back-stack count.
 */
package com.cylemex.autopass.feature.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.base.ForwardingFragment
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cylemex.autopass.R
import com.cylemex.autopass.page.web.WebBrowserActivity
import app.text.constants.ConstantStrings
import app.login.LoginPresenter2 as LoginPresenter
import app.login.LoginView
import com.cylemex.autopass.databinding.ActivityLoginBinding
import actiondialog.InfoDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import analytics.LoginEventTracker
import app.util.attach
import util.hideForSlideIn
import util.hideSoftKeyboard

class LoginFragment : ForwardingFragment(), LoginView {
    /**
     * Resolved on first access, with this fragment passed as the view parameter. The first access
     * is presenter.start() in onCreate.
     */
    private val presenter: LoginPresenter by inject { parametersOf(this) }

    // The binding's static inflate method is looked up by its name.
    private val binding: ActivityLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        // inflate(LayoutInflater) is static, so invoke gets a null receiver. The lazy value is
        // built once per fragment instance, so every onCreateView returns the same root.
        ActivityLoginBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityLoginBinding
    }

    override fun showMobileError(errorMessage: String) {
        binding.input.setError(errorMessage)
    }

    override fun goBack() {
        // 返回要看上一頁是啥
        parentFragmentManager.backStackEntryCount.let {
            if (it == 0) {
                requireActivity().finish()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun showConfirmationDialog(accept: () -> Unit, reject: () -> Unit, cancelable: Boolean) {
        // The cancelable argument is not passed to the dialog.
        InfoDialog(requireContext()) {
            // title
            setTitle("請不要放棄${ConstantStrings.first}")
            setMessage(getString(R.string.skip_login_confirm_dialog_text_1))
            setPositiveText(getString(R.string.skip_login_confirm_dialog_text_3))
            // The caller's accept runs before the presenter is told, so presenter logic sees the
            // caller's side effects.
            setPositiveClick {
                accept.invoke()
                presenter.onGiveUpAccepted()
            }
            setNegativeText(getString(R.string.skip_login_confirm_dialog_text_2))
            // This handler dismisses the dialog itself through it.dismiss(), after reject and the
            // presenter callback.
            setNegativeClick {
                reject.invoke()
                presenter.onGiveUpRejected()
                it.dismiss()
            }
        }.show()
    }

    override fun clearMobileError() {
        binding.input.setError(null)
    }

    override fun showServiceText() {
        binding.textService.visibility = View.VISIBLE
        binding.textService.animate().alpha(1f).translationY(0f).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation and before any view exists. onViewReady, by contrast,
        // runs each time the view is created.
        presenter.start()
    }

    override fun navigateToSms(mobile: String) {
        findNavController().navigate(LoginToSmsNavDirections.actionLoginToSms(mobile))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fixToolbarInsets(binding.layoutToolbar.root)
        binding.layoutToolbar.imageBack.visibility = View.VISIBLE
        binding.layoutToolbar.textSkip.visibility = View.GONE
        binding.layoutToolbar.background.background =
            ContextCompat.getDrawable(requireContext(), R.color.colorPrimary)

        // 系統的back手勢是相同的
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.backStackEntryCount.let {
                    if (it == 0) {
                        presenter.onCloseClicked()
                    } else {
                        presenter.onBackClicked()
                    }
                }
            }
        })
        // Called after the back callback is registered, so back presses reach the presenter from
        // this point on.
        presenter.onViewReady()

        // The drawable is resolved but not applied.
        if (parentFragmentManager.backStackEntryCount == 0) {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_gray)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_gray)
        }

        // back
        RxView.clicks(binding.layoutToolbar.imageBack)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hideSoftKeyboard()
                // The back-stack count is read 100 ms after the keyboard is hidden, not at the moment of the
                // tap.
                view.postDelayed({
                    parentFragmentManager.backStackEntryCount.let {
                        if (it == 0) {
                            presenter.onCloseClicked()
                        } else {
                            presenter.onBackClicked()
                        }
                    }
                }, 100)
            }.attach(this)

        // The input is trimmed before submitting, so " 0912 " arrives as "0912".
        RxView.clicks(binding.buttonNext)
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .subscribe { presenter.submitMobile(binding.input.text.toString().trim()) }
            .attach(this)

        RxView.clicks(binding.textTerms)
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .subscribe {
                // The URL is fetched from the presenter on each tap, not cached here.
                WebBrowserActivity.open(
                    requireContext(),
                    presenter.getTermsOfServiceUrl()
                )
            }.attach(this)
        RxView.clicks(binding.textPrivacy)
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .subscribe {
                WebBrowserActivity.open(
                    requireContext(),
                    presenter.getPrivacyUrl()
                )
            }.attach(this)

        RxView.clicks(binding.textTaipei)
            .throttleFirst(2000, TimeUnit.MILLISECONDS)
            .subscribe {
                WebBrowserActivity.open(
                    requireContext(),
                    presenter.getTaipeiServiceUrl()
                )
            }.attach(this)

        binding.textService.hideForSlideIn()
        RxView.clicks(binding.textService)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // PHONE marks this page as the source for the contact-service flow.
                this@LoginFragment.openContactService(LoginEventTracker.LoginPageSource.PHONE)
            }.attach(this)

        // Enables next whenever the raw text is non-empty. A value of only spaces enables the
        // button, yet it submits as an empty string after trimming.
        RxTextView.textChanges(binding.input.getEditText()).subscribe {
            binding.buttonNext.setValidation(it.isNullOrEmpty().not())
        }.attach(this)

        // Focus and the keyboard are requested 100 ms after view creation instead of immediately.
        view.postDelayed({
            binding.input.getEditText().requestFocus()
            showKeyboard(binding.input.getEditText())
        }, 100)

        // Tapping the background layout closes the keyboard through the activity.
        binding.layout.setOnClickListener {
            requireActivity().hideSoftKeyboard()
        }
    }

}
