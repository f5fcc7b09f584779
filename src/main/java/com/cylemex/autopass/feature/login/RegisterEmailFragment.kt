/*
 * Collects an email address for registration and hands it to an injected presenter, which answers
 * through the EmailView callbacks implemented here. Clicks on back, next and the service text are
 * throttled and tied to the fragment lifecycle. The next button's validation follows whether the
 * input is blank. The presenter can show or clear an error, suggest a typo correction, reveal the
 * service text, set the Firebase user id, or move on through onRefresh. The field gets focus and
 * the keyboard shortly after the view is created, and tapping the content area hides the keyboard.
 */
package com.cylemex.autopass.feature.login

import analytics.LoginEventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.base.ForwardingFragment as BaseHostFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.jakewharton.rxbinding2.widget.RxTextView.textChanges
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityRegisterEmailBinding
import app.util.attach as addToLifecycle
import app.permission.fadeOut
import util.hideSoftKeyboard as hideKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.login.EmailPresenter
import app.login.EmailView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import validation.EmailCategory

class RegisterEmailFragment : BaseHostFragment(), EmailView {

    // The binding's static inflate method is looked up by name
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRegisterEmailBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityRegisterEmailBinding
    }
    private val presenter: EmailPresenter by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fixToolbarInsets(binding.layoutToolbar.root)
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot pop or submit twice, and the handler runs on the main thread.
        clicks(binding.layoutToolbar.imageBack)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onBackClicked()
            }.addToLifecycle(this)
        clicks(binding.buttonNext)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onSubmitClicked()
            }.addToLifecycle(this)
        // Starts hidden and stays that way until showServiceText animates it back in.
        binding.textService.fadeOut()
        clicks(binding.textService)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onServiceClicked()
            }.addToLifecycle(this)
        // Only blankness is checked here; the address format is not checked in this fragment.
        textChanges(binding.input.editText).subscribe {
            binding.buttonNext.setValidation(!it.isNullOrBlank())
        }.addToLifecycle(this)
        // Focus and the keyboard are requested 100 ms later, not during onViewCreated itself.
        view.postDelayed({ focusEmailField() }, 100)
        binding.contentLayout.setOnClickListener { hideKeyboard(it) }
        presenter.logPageView()
    }

    private fun onBackClicked() {
        findNavController().popBackStack()
    }

    /**
     * Presenter callback that advances to the next destination in the navigation graph.
     */
    override fun onRefresh() {
        findNavController().navigate(RegisterEmailFragmentDirections.actionNext())
    }

    private fun onSubmitClicked() {
        presenter.submitEmail(binding.input.text.toString())
    }

    override fun showServiceText() {
        binding.textService.visibility = View.VISIBLE
        // Reverses the earlier fade-out by animating alpha back to 1 and the vertical offset to 0.
        binding.textService.animate().alpha(1f).translationY(0f).start()
    }

    private fun onServiceClicked() {
        openContactService(LoginEventTracker.LoginPageSource.REGISTER)
    }

    override fun setEmailText(userId: String) {
        // Registers the given id as the Firebase Analytics user id; the form itself does not
        // change.
        FirebaseAnalytics.getInstance(requireContext().applicationContext).setUserId(userId)
    }

    override fun showEmailSuggestion(typo: EmailCategory) {
        val email = binding.input.text.toString()
        val split = email.split("@")
        val host = split[1]
        val domain = host.split(".")[0]
        val tail = host.split(".")[1]
        // NoMatch gives an empty message, while the other cases fill the same typo string with the
        // provider part, the suffix, or both joined by a comma.
        val suggestion = when (typo) {
            is EmailCategory.NoMatch -> ""
            is EmailCategory.ProviderMatch -> getString(R.string.error_email_typo, domain)
            is EmailCategory.DomainMatch -> getString(R.string.error_email_typo, tail)
            is EmailCategory.ProviderAndDomainMatch -> getString(R.string.error_email_typo, "$domain,$tail")
        }
        showError(suggestion)
        // The typed address goes back to the presenter after the hint is shown.
        presenter.setEmail(email)
    }

    private fun focusEmailField() {
        binding.input.editText.requestFocus()
        showKeyboard(binding.input.editText)
    }

    override fun showError(errorMessage: String) {
        // A null error clears the message, as clearError does.
        binding.input.error = errorMessage
    }

    override fun clearError() {
        binding.input.error = null
    }

    private fun hideKeyboard(view: View) {
        requireActivity().hideKeyboard()
    }
}
