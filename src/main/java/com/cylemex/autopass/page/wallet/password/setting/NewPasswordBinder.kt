/*
 * Adapts WalletPasswordPanelBinding.bind into a (View) -> binding function that
 * fragmentViewBinding can take.
 */
package com.cylemex.autopass.page.wallet.password.setting

import android.view.View
import app.ui.binding.WalletPasswordPanelBinding

object NewPasswordBinder : (View) -> WalletPasswordPanelBinding {
    override fun invoke(view: View): WalletPasswordPanelBinding {
        return WalletPasswordPanelBinding.bind(view)
    }
}
