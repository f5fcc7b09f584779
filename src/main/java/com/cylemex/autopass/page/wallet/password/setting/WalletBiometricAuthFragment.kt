/*
 * Confirms the wallet password either by typing it or through the system biometric prompt, and
 * reports both to the activity-scoped WalletPasswordSettingViewModel. Each change to the typed
 * text goes to changedAuthPassword, and error resource IDs come back through passwordErrorMessage.
 * Tapping the fingerprint or face label runs handleAuthClick, which shows a notice or opens the
 * prompt. When biometrics are enabled, onViewCreated calls requestBiometricSetup, and the
 * biometricEvent observer opens the prompt. Prompt callbacks arrive on a worker thread and are
 * passed to the UI thread, where a success calls clearAuthState.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import app.base.ForwardingFragment as BaseHostFragment
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.FragmentWalletAuthPasswordBiometricBinding
import app.permission.ScreenLockType
import app.permission.addBackPressOnResume
import app.permission.fragmentViewBinding
import app.permission.getLockType
import app.permission.hasDeviceCredential
import app.util.transparentEffect
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber
import java.util.concurrent.Executors

class WalletBiometricAuthFragment : BaseHostFragment() {
    private val viewModel: WalletPasswordSettingViewModel by activityViewModel()
    private val binding by fragmentViewBinding(FragmentWalletAuthPasswordBiometricBinding::bind)

    /**
     * ScreenLockType.None gives an empty string, so the hint text is formatted with nothing in the
     * biometric-name slot.
     */
    private fun getBiometricName(): String {
        val context = requireContext()
        return when (getLockType(context)) {
            ScreenLockType.Fingerprint -> getString(R.string.fingerprint)
            ScreenLockType.Other -> getString(R.string.face_recognition)
            ScreenLockType.None -> ""
        }
    }

    private fun showMessage(message: String) {
        showBottomMessage(message, {
            // After the message's callback runs, this waits 300 ms and then wipes the entered text
            // and refocuses the field, so the user can retry from empty.
            binding.passwordView.postDelayed({
                binding.passwordView.clear()
                binding.passwordView.focusInput()
            }, 300)
        })
    }

    /**
     * There are three outcomes. If biometrics are enabled and a device credential exists, a notice
     * is shown and no prompt opens. If biometrics are enabled and no credential exists, the prompt
     * opens. If biometrics are not enabled, the enable hint is shown.
     */
    private fun handleAuthClick() {
        if (viewModel.isBiometricEnabled()) {
            if (hasDeviceCredential(requireContext())) {
                showEnableConfirmDialog()
            } else startBiometricAuth()
        } else showEnableHintDialog()
    }

    private fun startBiometricAuth() {
        // A new single-thread executor is created on every call and receives the prompt callbacks,
        // so UI work is posted back with runOnUiThread. It is shut down only on error or success.
        val executor = Executors.newSingleThreadExecutor()
        val bioAuth = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // The prompt ends here, so its executor's thread is released.
                    executor.shutdown()
                    requireActivity().runOnUiThread {
                        // Each error is handled 500 ms later on the password view's queue.
                        binding.passwordView.postDelayed({
                            when (errorCode) {
                                // A cancel from the negative button or from the user only puts
                                // focus back on the typed input. Any other error code shows its
                                // errString as a toast.
                                BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED -> {
                                    // When biometrics are canceled by clicking the "Cancel" button
                                    binding.passwordView.focusInput()
                                }
                                else -> showToast(errString.toString())
                            }
                        }, 500)
                    }
                }

                // This is a rejected attempt while the prompt stays open, so the executor is kept
                // alive and the attempt is only logged.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    requireActivity().runOnUiThread {
                        Timber.i("onAuthenticationFailed")
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    executor.shutdown()
                    Timber.d("biometric auth success")
                    requireActivity().runOnUiThread {
                        // This runs on the UI thread because the callback arrives on the executor
                        // thread.
                        viewModel.clearAuthState()
                    }
                }
            })

        // The negative button text is required here: no device credential is allowed as an
        // authenticator, and without the text build() throws.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_prompt_auth_title))
            .setNegativeButtonText(getString(R.string.biometric_prompt_cancel_button))
            .build()

        bioAuth.authenticate(promptInfo)
    }

    private fun showEnableHintDialog() {
        val biometricString = getBiometricName()
        showBottomNotice(getString(R.string.wallet_biometric_not_enabled_hint, biometricString)) {
            binding.passwordView.postDelayed({
                binding.passwordView.focusInput()
            }, 300)
        }
    }

    private fun showEnableConfirmDialog() {
        val biometricString = getBiometricName()
        // The same biometric name fills both placeholders of this string resource.
        showBottomNotice(getString(R.string.wallet_biometric_device_credential_hint, biometricString, biometricString)) {
            binding.passwordView.postDelayed({
                binding.passwordView.focusInput()
            }, 300)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result with request code 1 toggles the biometric setting, whatever resultCode or
        // data hold.
        if (requestCode == 1) viewModel.toggleBiometric()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wallet_auth_password_biometric, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The field is cleared on every start, so text entered before the fragment was stopped is
        // gone when it returns.
        binding.passwordView.clear()

        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_close)
            setTitle(R.string.title_settings_wallet_password)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizing the window for the soft keyboard keeps the password view visible above it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.apply {
            passwordView.setOnTextChanged { text -> viewModel.changedAuthPassword(text) }

            // Both labels are prepared here, and the lock-type switch below leaves at most one of
            // them visible.
            textBiometric.text = getString(R.string.title_info_empty_register, getString(R.string.face_recognition))
            textBiometric.transparentEffect()
            textBiometric.setOnClickListener { handleAuthClick() }
            textFingerprint.text = getString(R.string.title_info_empty_register, getString(R.string.fingerprint))
            textFingerprint.transparentEffect()
            textFingerprint.setOnClickListener { handleAuthClick() }

            when (getLockType(requireContext())) {
                ScreenLockType.Fingerprint -> {
                    textFingerprint.visibility = View.VISIBLE
                    textBiometric.visibility = View.GONE
                }
                ScreenLockType.Other -> {
                    textFingerprint.visibility = View.GONE
                    textBiometric.visibility = View.VISIBLE
                }
                ScreenLockType.None -> {
                    textFingerprint.visibility = View.GONE
                    textBiometric.visibility = View.GONE
                }
            }

            // When biometrics are enabled, focus is not requested here. The prompt is expected to
            // follow through biometricEvent.
            if (viewModel.isBiometricEnabled()) viewModel.requestBiometricSetup()
            else passwordView.focusInput()
        }
        viewModel.biometricEvent.observe(viewLifecycleOwner) { event ->
            val enabled = event.take()
            // A null from take() is ignored. Otherwise the prompt opens only under the same rule
            // handleAuthClick uses: biometrics enabled and no device credential.
            if (enabled != null && viewModel.isBiometricEnabled()) {
                if (!hasDeviceCredential(requireContext())) startBiometricAuth()
            }
        }
        viewModel.passwordErrorMessage.observe(viewLifecycleOwner) { event ->
            event.take()?.let { resId -> showMessage(getString(resId)) }
        }

        addBackPressOnResume(this)
    }

    companion object {
        fun newInstance(): WalletBiometricAuthFragment {
            return WalletBiometricAuthFragment()
        }
    }
}
