/*
 * Adapts WalletPasswordFormBinding.bind into a (View) -> binding function that fragmentViewBinding
 * can take.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.view.View
import app.ui.binding.WalletPasswordFormBinding

object ConfirmNewPasswordBinder : (View) -> WalletPasswordFormBinding {
    override fun invoke(view: View): WalletPasswordFormBinding {
        return WalletPasswordFormBinding.bind(view)
    }
}
