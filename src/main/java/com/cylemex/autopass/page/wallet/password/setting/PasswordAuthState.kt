/*
 * Defines the closed set of outcomes the wallet password screen can report: mostly payload-free
 * singleton states, plus one state that carries the password authenticated in the DisablePassword
 * flow.
 */
package com.cylemex.autopass.page.wallet.password.setting

sealed class PasswordAuthState {
    object IdleState : PasswordAuthState()
    object PasswordSetState : PasswordAuthState()
    object PasswordResetState : PasswordAuthState()
    object PasswordChangedState : PasswordAuthState()
    object PasswordChangeCompleteState : PasswordAuthState()
    object BiometricEnabledState : PasswordAuthState()
    object BiometricDisabledState : PasswordAuthState()
    /**
     * Carries the exact password that passed authWalletPassword in the DisablePassword flow.
     */
    data class DisablePasswordAuthSuccess(val password: String) :PasswordAuthState()
}
