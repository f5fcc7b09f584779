/*
 * Runs the wallet password screens. It picks the first fragment from the flow passed in the launch
 * intent, then stacks or swaps fragments as the view model reports progress. The flow is read and
 * handed to the view model before any observer is attached. A six-character new password pushes a
 * confirm step. Auth-state events either push a new-password step or show a bottom alert and
 * finish, often with a result. The toolbar button pops that back stack until it is empty, then
 * closes the activity.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.base.showError
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.page.wallet.password.manage.WalletPasswordManageActivity
import com.cylemex.autopass.databinding.ActivityWalletPasswordSettingBinding
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.permission.ScreenLockType
import app.permission.activityViewBinding
import app.permission.getLockType
import app.base.MapActionPresenter as ViewState
import wallet.WalletPasswordFlow

class WalletPasswordSettingActivity : BaseActivity() {

    private val viewModel: WalletPasswordSettingViewModel by viewModel()

    private lateinit var walletPasswordFlow: WalletPasswordFlow

    private val binding by activityViewBinding(ActivityWalletPasswordSettingBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "flow" extra must be present and be a WalletPasswordFlow, or this non-null cast
        // throws. The companion builders below always put it under that key.
        walletPasswordFlow = intent.getSerializableExtra("flow") as WalletPasswordFlow
        viewModel.setWalletPasswordFlow(walletPasswordFlow)

        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener { handleBackClick(it) }

        // Each event's value is taken, and only a password of exactly six characters advances. The
        // confirm fragment is added over the current one and put on the back stack, so Back
        // returns to password entry.
        viewModel.newPassword.observe(this) { event ->
            event.take()?.let { password ->
                if (password.length == 6) {
                    // change state to confirm new password.
                    supportFragmentManager.beginTransaction()
                        .add(R.id.container, ConfirmNewPasswordFragment.newInstance())
                        .addToBackStack(null)
                        .commit()
                }
            }
        }
        // Errors arrive as events, so each one is shown once via take().
        viewModel.errors.observe(this) { it.take()?.let { err -> showError(err) } }
        viewModel.loading.observe(this) { loading -> if (loading) showLoading() else hideLoading() }
        // take() may yield null, for example for an already consumed event; that case falls
        // through to the empty else branch and does nothing.
        viewModel.authState.observe(this) { event ->
            val it = event.take()
            Logger.i("walletPasswordEvent=$it")
            when (it) {
                // A reset adds the new-password fragment on top with a back stack entry, rather
                // than replacing the current step.
                PasswordAuthState.PasswordResetState -> {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.container, NewPasswordFragment.newInstance())
                        .addToBackStack(null)
                        .commit()
                }
                is PasswordAuthState.DisablePasswordAuthSuccess -> showBottomAlert(
                    getString(R.string.manage_wallet_password_disabled_message),
                    {
                        // Returns the password to the caller.
                        val intent = Intent()
                        // The password carried by the success state goes back to the caller in the
                        // "password" extra, read only after the user dismisses the alert.
                        intent.putExtra("password", it.password)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                )
                PasswordAuthState.BiometricEnabledState -> showBottomAlert(
                    getString(
                        R.string.manage_wallet_password_biometric_enabled_message,
                        biometricString()
                    ),
                    {
                        // The alert text is built from biometricString(), so it names fingerprint
                        // or face recognition based on the device's lock type.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                )
                PasswordAuthState.BiometricDisabledState -> showBottomAlert(
                    getString(
                        R.string.manage_wallet_password_biometric_disabled_message,
                        biometricString()
                    ),
                    {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                )
                // Unlike the other outcomes, setting a password finishes at once with RESULT_OK
                // and shows no alert.
                PasswordAuthState.PasswordSetState -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                PasswordAuthState.PasswordChangedState -> showBottomAlert(
                    getString(
                        R.string.manage_wallet_password_enabled_message
                    ),
                    {
                        // After a change, the manage screen is opened with true and this activity
                        // closes; no result is set.
                        WalletPasswordManageActivity.start(this, true)
                        finish()
                    }
                )
                PasswordAuthState.PasswordChangeCompleteState -> showBottomAlert(
                    getString(
                        R.string.manage_wallet_password_enabled_message
                    ),
                    {
                        finish()
                    }
                )
                else -> {}
            }
        }

        Logger.i("walletPasswordFlow=$walletPasswordFlow")
        // Initial fragments use replace without addToBackStack, so backStackEntryCount starts at 0
        // and the first Back press closes the activity.
        when (walletPasswordFlow) {
            WalletPasswordFlow.New -> supportFragmentManager.beginTransaction()
                .replace(R.id.container, NewPasswordFragment.newInstance())
                .commit()
            WalletPasswordFlow.Reset -> supportFragmentManager.beginTransaction()
                .replace(R.id.container, ResetPasswordFragment.newInstance())
                .commit()
            WalletPasswordFlow.Auth -> {
                // The Auth flow notifies the view model through onForgotPassword before the
                // biometric fragment is shown.
                viewModel.onForgotPassword()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, WalletBiometricAuthFragment.newInstance())
                    .commit()
            }
            else -> {
                // Any flow other than New, Reset or Auth starts with the plain password-entry
                // fragment.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, WalletPasswordFragment.newInstance())
                    .commit()
            }
        }

        // Registered last, so the initial replace does not trigger an icon update through this
        // listener.
        supportFragmentManager.addOnBackStackChangedListener(::updateNavigationIcon)
    }

    override val viewState: ViewState
        get() = sceneLazy.value

    /**
     * The injected ViewState gets this activity as its parameter and is resolved lazily on first
     * access of viewState.
     */
    private val sceneLazy = inject<ViewState> { parametersOf(this) }

    override fun handlePaymentRequest(paymentRequest: PaymentRequest) {
    }

    override fun initSelfServiceRefueling(parkingCellId: String) {
    }

    override fun launchSelfServiceActivity(request: SelfServiceRefuelingRequest) {
    }

    private fun biometricString(): String {
        // For ScreenLockType.None this returns an empty string, so the biometric messages are
        // formatted with nothing in that slot.
        return when (getLockType()) {
            ScreenLockType.None -> ""
            ScreenLockType.Fingerprint -> getString(R.string.fingerprint)
            ScreenLockType.Other -> getString(R.string.face_recognition)
        }
    }

    private fun handleBackClick(view: View) {
        // Zero entries means the first fragment is showing, so Back leaves the screen; otherwise
        // only the top pushed step is popped.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    private fun updateNavigationIcon() {
        // Only on the first fragment, show the cross icon to close this page.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // When the stack empties again, the toolbar shows the cross so the button reads as
            // closing the page.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.app_ic_cross)
        }
    }

    companion object {

        /**
         * This builds the same intent as start() below, with the flow under the "flow" key that
         * onCreate reads.
         */
        fun createIntent(context: Context, walletPasswordFlow: WalletPasswordFlow): Intent {
            val intent = Intent(context, WalletPasswordSettingActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("flow", walletPasswordFlow)
            intent.putExtras(bundle)
            return intent
        }

        fun start(context: Context, walletPasswordFlow: WalletPasswordFlow) {
            val intent = Intent(context, WalletPasswordSettingActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("flow", walletPasswordFlow)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * The caller receives RESULT_OK, plus the "password" extra for DisablePasswordAuthSuccess,
         * under this requestCode.
         */
        fun startForResult(activity: Activity, walletPasswordFlow: WalletPasswordFlow, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity, walletPasswordFlow), requestCode)
        }
    }
}
