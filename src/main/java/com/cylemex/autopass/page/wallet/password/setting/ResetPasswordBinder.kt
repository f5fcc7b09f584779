/*
 * Adapts WalletPasswordBinding.bind into a (View) -> binding function for fragmentViewBinding.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.view.View
import app.ui.binding.WalletPasswordBinding

object ResetPasswordBinder : (View) -> WalletPasswordBinding {
    override fun invoke(view: View): WalletPasswordBinding {
        return WalletPasswordBinding.bind(view)
    }
}
