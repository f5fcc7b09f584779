/*
 * Drives the wallet password screen: it checks the current password, creates a new password or
 * changes the existing one, and reads or flips the biometric setting. Before any server result is
 * handled, the caller must choose a mode with setWalletPasswordFlow. A six-character entry in
 * changedAuthPassword goes to repository.authWalletPassword, and handleAuthResult then turns
 * success into an authState value based on that mode. For a new password, setNewPassword stores
 * the first entry, and changedConfirmPassword compares the second entry against it before enabling
 * or resetting. Every request sets loading to true on subscribe and back to false when it ends,
 * and deliverTo(this) ties each subscription to the view model.
 */
package com.cylemex.autopass.page.wallet.password.setting

import api2.WalletRepository
import app.base.BaseViewModel
import app.base.deliverTo
import app.payment.UserProfileUseCase
import app.permission.OneTimeValue
import wallet.WalletPasswordFlow
import androidx.lifecycle.MutableLiveData
import com.cylemex.autopass.R
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger as Logger2

class WalletPasswordSettingViewModel(
    private val repository: WalletRepository,
    private val userInfoUseCase: UserProfileUseCase
) : BaseViewModel() {

    /**
     * First entry of a new password; changedConfirmPassword compares the confirmation against it.
     */
    val newPassword = MutableLiveData<OneTimeValue<String>>(OneTimeValue(""))
    /**
     * Stores every value passed to changedAuthPassword, including partial input, and the reset
     * branch later sends it as the old password.
     */
    private val currentPassword = MutableLiveData<OneTimeValue<String>>(OneTimeValue(""))
    val authState = MutableLiveData<OneTimeValue<PasswordAuthState>>(OneTimeValue(PasswordAuthState.IdleState))
    val biometricEvent = MutableLiveData<OneTimeValue<Unit>>()
    val passwordErrorMessage = MutableLiveData<OneTimeValue<Int>>()
    val confirmErrorMessage = MutableLiveData<OneTimeValue<Int>>()

    /**
     * This is lateinit, so reading it before setWalletPasswordFlow throws
     * UninitializedPropertyAccessException; handleAuthResult and changedConfirmPassword both read
     * it.
     */
    private lateinit var walletPasswordFlow: WalletPasswordFlow

    fun clearAuthState() {
        authState.setValue(OneTimeValue(PasswordAuthState.PasswordSetState))
    }

    fun onForgotPassword() {
        service.walletPassword().onForgotPassword()
    }

    fun changedAuthPassword(password: String) {
        currentPassword.setValue(OneTimeValue(password))
        //local checking
        if (password.length == 6) {
            // Only a six-character entry reaches the server: typing 12345 only stores the value,
            // while 123456 calls authWalletPassword.
            repository.authWalletPassword(password)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading.setValue(true) }
                .doFinally { loading.setValue(false) }
                .subscribe({
                   handleAuthResult(password)
                }) { e ->
                    handleError(e) {
                        // Only the wallet_password_not_match code shows the incorrect-password
                        // message and notifies the service here; the returned Boolean tells
                        // handleError whether this lambda dealt with the code.
                        if (it.code == "wallet_password_not_match") {
                            passwordErrorMessage.setValue(OneTimeValue(R.string.wallet_password_err_password_incorrect))
                            service.walletPassword().onPasswordNotMatch()
                            true
                        } else {
                            false
                        }
                    }
                }.deliverTo(this)
        }
    }

    fun changedConfirmPassword(confirmPassword: String) {
        // Confirmation input shorter or longer than six characters is ignored, so the mismatch
        // message appears only for a full-length entry.
        if (confirmPassword.length == 6) {
            val password = newPassword.value?.peek()
            if (confirmPassword == password) {
                // The New flow enables the password and then fetches the user profile before it
                // reports success; every other flow resets the password instead.
                if (walletPasswordFlow == WalletPasswordFlow.New) {
                    repository.enableWalletPassword(confirmPassword)
                        .andThen(userInfoUseCase.fetchMe())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { loading.setValue(true) }
                        .doFinally { loading.setValue(false) }
                        .subscribe({
                            authState.setValue(OneTimeValue(PasswordAuthState.PasswordChangedState))
                            service.walletPassword().onPasswordCreated()
                        }) { e ->
                            handleError(e)
                        }.deliverTo(this)
                } else {
                    // This holds the last value given to changedAuthPassword, so the reset sends
                    // the password that was last authenticated as the old one.
                    val currentPassword = currentPassword.value!!
                    repository.resetWalletPassword(currentPassword.peek(), confirmPassword)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { loading.setValue(true) }
                        .doFinally { loading.setValue(false) }
                        .subscribe({
                            authState.setValue(OneTimeValue(PasswordAuthState.PasswordChangeCompleteState))
                            service.walletPassword().onPasswordChanged()
                        }) { e ->
                            handleError(e)
                        }.deliverTo(this)
                }
            } else {
                confirmErrorMessage.setValue(OneTimeValue(R.string.wallet_password_err_confirm_password_not_match))
            }
        }
    }

    fun setNewPassword(password: String) {
        newPassword.setValue(OneTimeValue(password))
    }

    fun requestBiometricSetup() {
        // Emits only when biometrics are already enabled in the repository; otherwise nothing is
        // sent.
        if (repository.isEnableBiometric()) {
            biometricEvent.setValue(OneTimeValue(Unit))
        }
    }

    fun toggleBiometric() {
        // Writes the inverse of the stored flag, so true becomes false and false becomes true.
        val isBiometricEnabled = repository.isEnableBiometric()
        repository.setEnableBiometric(!isBiometricEnabled)
    }

    fun isBiometricEnabled(): Boolean {
        return repository.isEnableBiometric()
    }

    fun onHelpClicked() {
        service.walletPassword().onHelp()
    }

    fun onSkipClicked() {
        service.walletPassword().onSkip()
    }

    fun setWalletPasswordFlow(walletPasswordFlow: WalletPasswordFlow) {
        this.walletPasswordFlow = walletPasswordFlow
    }

    private fun handleAuthResult(resultPassword: String) {
        Logger2.log("wallet password auth success. Flow=$walletPasswordFlow")
        // Maps the mode chosen in setWalletPasswordFlow to the state the screen observes; flows
        // with no branch here emit nothing.
        when (walletPasswordFlow) {
            WalletPasswordFlow.Reset -> {
                authState.setValue(OneTimeValue(PasswordAuthState.PasswordResetState))
            }
            WalletPasswordFlow.DisableBiometric -> {
                authState.setValue(OneTimeValue(PasswordAuthState.BiometricDisabledState))
            }
            WalletPasswordFlow.EnableBiometric -> {
                authState.setValue(OneTimeValue(PasswordAuthState.BiometricEnabledState))
            }
            WalletPasswordFlow.DisablePassword -> {
                // Only this state carries the entered password, so the next step can reuse it.
                authState.setValue(OneTimeValue(PasswordAuthState.DisablePasswordAuthSuccess(resultPassword)))
            }
            WalletPasswordFlow.New -> {
                authState.setValue(OneTimeValue(PasswordAuthState.PasswordSetState))
            }
            // Emits the same state as New, and also tells the service that authentication
            // succeeded.
            WalletPasswordFlow.Auth -> {
                authState.setValue(OneTimeValue(PasswordAuthState.PasswordSetState))
                service.walletPassword().onAuthSuccess()
            }
            else ->{
                
            }
        }
    }
}
