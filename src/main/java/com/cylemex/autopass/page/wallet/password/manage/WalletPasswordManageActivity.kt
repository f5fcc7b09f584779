/*
 * Screen for turning the wallet password and biometric unlock on or off. A reset row, two switches
 * and a dialog shown on a new-password launch lead either to WalletPasswordSettingActivity or to
 * the system security settings. Results come back through onActivityResult or the biometric prompt
 * callback and are turned into view model calls. The view model's LiveData then drives the loading
 * overlay, both switches, and closing the screen once disabling completes. onResume reloads that
 * state every time the screen becomes visible.
 */
package com.cylemex.autopass.page.wallet.password.manage

import wallet.WalletPasswordFlow
import app.base.BaseActivity
import app.base.MapActionPresenter
import app.permission.ScreenLockType
import app.permission.activityViewBinding
import app.permission.getLockType
import app.permission.hasDeviceCredential
import com.cylemex.autopass.databinding.ActivityWalletPasswordManageBinding
import app.wallet.WalletPasswordViewModel
import actiondialog.InfoDialog
import androidx.biometric.BiometricPrompt
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import com.cylemex.autopass.R
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.Executors

class WalletPasswordManageActivity : BaseActivity() {
    companion object Launcher {
        /**
         * The extra key written here must match the key onCreate reads with getBooleanExtra. Its
         * default of false sends the screen down the normal-entry branch rather than the
         * new-password offer.
         */
        fun start(
            context: Context,
            triggerByNewPassword: Boolean = false,
        ) {
            Intent(context, WalletPasswordManageActivity::class.java).apply {
                this.putExtras(
                    bundleOf(
                        "trigger_by_new_password" to triggerByNewPassword,
                    ),
                )
            }.let {
                context.startActivity(it)
            }
        }
    }

    private val viewModel: WalletPasswordViewModel by viewModel()

    private val binding by activityViewBinding(ActivityWalletPasswordManageBinding::inflate)

    /**
     * Koin builds the presenter with this activity passed in as its construction parameter.
     */
    override val viewState: MapActionPresenter by inject { parametersOf(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The Reset flow starts with plain start, not startForResult, so its outcome never reaches
        // onActivityResult. The screen picks up any change only through the reload in onResume.
        binding.itemView.onItemClick = {
            viewModel.showResultDialog()
            WalletPasswordSettingActivity.start(
                this,
                WalletPasswordFlow.Reset,
            )
        }
        // The confirmation dialog opens on every change of this switch, whatever the new value.
        // Only the positive button launches the DisablePassword flow, with request code 2, which
        // is the one path whose result carries a password extra. showPasswordDialog runs right
        // after show(), before the user chooses.
        binding.secondSwitch.onSwitchChanged = {
            InfoDialog(this) {
                title(getString(R.string.txt_open_wallet_password_popup_title))
                message(
                    getString(
                        R.string.txt_open_wallet_password_popup_description,
                    ),
                )
                positiveText(getString(R.string.txt_open_wallet_password_popup_confirm))
                onPositiveClick {
                    viewModel.showCloseConfirmDialog()
                    WalletPasswordSettingActivity.startForResult(
                        this@WalletPasswordManageActivity,
                        WalletPasswordFlow.DisablePassword,
                        2,
                    )
                    it.dismiss()
                }
                negativeText(getString(R.string.txt_open_wallet_password_popup_cancel))
                onNegativeClick {
                    viewModel.showCancelDialog()
                    it.dismiss()
                }
            }.show()
            viewModel.showPasswordDialog()
        }
        val biometricTitle = getString(
            R.string.manage_biometric_title,
            biometricString(),
        )
        binding.firstSwitch.setTitle(biometricTitle)
        // The lambda argument is the new switch state: true selects EnableBiometric and false
        // selects DisableBiometric. When enabling and hasDeviceCredential() is true, only the
        // security-settings dialog appears and no flow is launched. Every other case starts the
        // flow with request code 1.
        binding.firstSwitch.onSwitchChanged = {
            viewModel.showToggleConfirm()
            val flow =
                if (it) {
                    WalletPasswordFlow
                        .EnableBiometric
                } else {
                    WalletPasswordFlow
                        .DisableBiometric
                }
            if (flow == WalletPasswordFlow.EnableBiometric) {
                if (hasDeviceCredential()) {
                    showSecuritySettingsDialog()
                } else {
                    WalletPasswordSettingActivity.startForResult(this, flow, 1)
                }
            } else {
                WalletPasswordSettingActivity.startForResult(this, flow, 1)
            }
        }
        // The biometric switch is hidden when no screen lock is reported, so the user cannot
        // toggle biometrics without one.
        when (getLockType()) {
            ScreenLockType.None -> {
                binding.firstSwitch.visibility = View.GONE
            }

            ScreenLockType.Fingerprint, ScreenLockType.Other -> {
                binding.firstSwitch.visibility = View.VISIBLE
            }
        }

        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // walletPasswordEnabled feeds the second switch and walletPasswordOn feeds the first. Each
        // emission pushes its value straight into the matching switch.
        viewModel.walletPasswordEnabled.observe(this) {
            binding.secondSwitch.setSwitchEnabled(it)
        }
        viewModel.walletPasswordOn.observe(this) { isOn ->
            binding.firstSwitch.setSwitchEnabled(isOn)
        }
        // Any emission closes the screen; the emitted value itself is ignored.
        viewModel.disableCompleted.observe(this) {
            finish()
        }

        // The new-password offer appears only on Fingerprint or Other locks, with the biometric
        // label inserted into every dialog string. The positive action does not dismiss the dialog
        // itself, while the negative one does. dismissDialog is called on the view model right
        // after show(), not in response to a button.
        if (intent.getBooleanExtra("trigger_by_new_password", false)) {
            when (getLockType()) {
                ScreenLockType.Fingerprint, ScreenLockType.Other -> {
                    val tag = biometricString()
                    InfoDialog(this) {
                        title(getString(R.string.txt_new_bio_popup_title, tag))
                        message(getString(R.string.txt_new_bio_popup_description, tag))
                        positiveText(getString(R.string.txt_new_bio_popup_confirm, tag))
                        onPositiveClick {
                            verifyBiometricOrPrompt()
                            viewModel.showSuccessDialog()
                        }
                        negativeText(getString(R.string.txt_new_bio_popup_cancel))
                        onNegativeClick {
                            viewModel.showLoadingDialog()
                            it.dismiss()
                        }
                    }.show()
                    viewModel.dismissDialog()
                }
                ScreenLockType.None -> { // Do Nothing
                }
            }
        } else {
            // On normal entry with the password enabled and a device credential present, the
            // security dialog opens at once. The switch's icon and item click are also wired to
            // reopen it. Otherwise the icon is hidden and item clicks do nothing.
            if (viewModel.isWalletPasswordEnabled() && hasDeviceCredential()) {
                showSecuritySettingsDialog()
                binding.firstSwitch.showIcon()
                binding.firstSwitch.onItemClicked = {
                    showSecuritySettingsDialog()
                }
            } else {
                binding.firstSwitch.hideIcon()
                binding.firstSwitch.onItemClicked = {
                }
            }
        }
    }

    /**
     * Fingerprint maps to the fingerprint label and Other to the face recognition label. The
     * result fills the switch title, the new-password dialog and the error toast.
     */
    private fun biometricString(): String = when (getLockType()) {
        ScreenLockType.None -> ""
        ScreenLockType.Fingerprint -> getString(R.string.fingerprint)
        ScreenLockType.Other -> getString(R.string.face_recognition)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is acted on, so a cancelled setting flow changes nothing until onResume
        // reloads. For code 2, a missing data intent or password extra falls back to an empty
        // string, which is still passed to disableWalletPassword.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    viewModel.toggleWalletPassword()
                }
                2 -> {
                    val currentPassword = data?.getStringExtra("password") ?: ""
                    viewModel.disableWalletPassword(currentPassword)
                }
            }
        }
    }

    /**
     * The system biometric prompt is used only when hasDeviceCredential() is false. Otherwise the
     * user is pointed to the security settings instead.
     */
    private fun verifyBiometricOrPrompt() {
        if (hasDeviceCredential()) {
            showSecuritySettingsDialog()
        } else {
            showBiometricPrompt()
        }
    }

    private fun showBiometricPrompt() {
        // Each prompt gets its own single-thread executor, and the callbacks below run on it. The
        // executor is shut down on error or success but not on onAuthenticationFailed. A failed
        // match leaves the prompt open for another try, so the thread is still needed.
        val executor = Executors.newSingleThreadExecutor()
        val biometricPrompt =
            BiometricPrompt(
                this,
                executor,
                object :
                    BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(
                        errorCode: Int,
                        errString: CharSequence,
                    ) {
                        super.onAuthenticationError(errorCode, errString)
                        executor.shutdown()
                        // The callback runs on the executor thread, so the toast is posted to the
                        // UI thread.
                        runOnUiThread {
                            // Codes 13 and 10 show the generic hint instead of the system message
                            if (errorCode != 13 &&
                                errorCode != 10
                            ) {
                                showToast(errString.toString())
                            } else {
                                showToast(
                                    getString(
                                        R.string.txt_please_verify_biometric,
                                        biometricString(),
                                    ),
                                )
                            }
                        }
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        runOnUiThread {
                        }
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        // Success has the same effect as a RESULT_OK on request code 1: one call
                        // to toggleWalletPassword, made on the UI thread.
                        executor.shutdown()
                        // Success
                        runOnUiThread {
                            viewModel.toggleWalletPassword()
                        }
                    }
                },
            )
        // The builder requires a negative button text here, because device-credential fallback is
        // not enabled on this prompt.
        val promptInfo =
            BiometricPrompt.PromptInfo
                .Builder()
                .setTitle(
                    getString(R.string.txt_biometric_object_name),
                )
                .setNegativeButtonText(
                    getString(R.string.txt_biometric_prompt_description),
                ).build()
        biometricPrompt.authenticate(promptInfo)

    }

    /**
     * Both buttons dismiss the dialog. The positive one opens the system security settings, and
     * the negative one shows a warning toast and leaves settings unchanged.
     */
    private fun showSecuritySettingsDialog() {
        InfoDialog(this) {
            title(getString(R.string.txt_new_bio_added_popup_title))
            message(getString(R.string.txt_new_bio_added_popup_description))
            positiveText(getString(R.string.txt_new_bio_added_popup_confirm))
            onPositiveClick {
                startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                it.dismiss()
            }
            negativeText(getString(R.string.txt_new_bio_added_popup_cancel))
            onNegativeClick {
                showToast(getString(R.string.txt_new_bio_added_popup_warning))
                it.dismiss()
            }
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume keeps the switches in step with changes made in the setting
        // activity or in system settings while this screen was in the background.
        viewModel.loadWalletPasswordState()
    }
}
