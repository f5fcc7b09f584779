/*
 * Edits the account's display name and email, validating them through AccountSettingsPresenter,
 * which is injected with this activity as its SettingsView. onCreate fills both fields from the
 * presenter, focuses the name field, shows the mobile number in the title and then calls
 * syncProfile. The throttled Next button sends both texts to updateAccountSetting. The presenter
 * then answers through the error callbacks or onSaved, which closes the screen.
 */
package com.cylemex.autopass.page.user

import account.settings.AccountSettingsPresenter
import account.settings.SettingsView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityDisplayNameBinding
import app.util.attach as addTo
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.permission.activityViewBinding
import com.jakewharton.rxbinding2.view.RxView.clicks
import java.util.concurrent.TimeUnit

class DisplayNameActivity : BaseActivity(), SettingsView {

    private val binding by activityViewBinding(ActivityDisplayNameBinding::inflate)
    /**
     * Koin creates the presenter lazily and passes this activity in as its view.
     */
    private val presenter: AccountSettingsPresenter by inject { parametersOf(this) }
    /**
     * Nothing here assigns this, so isScreenCaptureProtected always returns true.
     */
    private var secureWindow = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::onNavigateClicked)
        // The fields take the presenter's values as they stand before syncProfile runs below.
        binding.firstInput.editText.setText(presenter.displayName)
        binding.firstInput.editText.requestFocus()
        binding.secondInput.editText.setText(presenter.email)
        // The mobile number is formatted into the display_name_description string.
        binding.titleText.text = getString(R.string.display_name_description, presenter.mobile)
        // Taps within 1000 ms of an accepted one are ignored, which keeps duplicate update
        // requests from being sent.
        clicks(binding.buttonNext)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(::onNextClicked)
            .addTo(this)
        presenter.syncProfile()
    }

    /**
     * finish only schedules the close, so pushAccount still runs afterwards in this call.
     */
    private fun onNavigateClicked(view: View) {
        finish()
        presenter.pushAccount()
    }

    private fun onNextClicked(any: Any) {
        // The raw field texts are passed unchecked. Validation results come back through
        // showNameError and showEmailError.
        presenter.updateAccountSetting(
            binding.firstInput.text,
            binding.secondInput.text,
        )
    }

    /**
     * Clears only the name error; the email error is cleared in clearEmailError instead.
     */
    override fun clearErrors() {
        binding.firstInput.clearError()
    }

    override fun isScreenCaptureProtected(): Boolean = secureWindow

    override fun onSaved() {
        finish()
    }

    override fun showNameError(errorMessage: String) {
        binding.firstInput.setError(errorMessage)
    }

    override fun showEmailError(errorMessage: String) {
        binding.secondInput.setError(errorMessage)
    }

    override fun clearEmailError() {
        binding.secondInput.clearError()
    }

    /**
     * viewState exposes the same injected presenter instance.
     */
    override val viewState: AccountSettingsPresenter get() = presenter

    companion object Launcher {

        fun start(context: Context) {
            val intent = Intent(context, DisplayNameActivity::class.java)
            context.startActivity(intent)
        }
    }
}
