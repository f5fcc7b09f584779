/*
 * Sets up an info dialog as a generic unknown-error notice with a fixed title, message and confirm
 * label.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog.InfoDialogBuilder as MessageBoxBuilder

internal object MapActivityErrorDialogBuilder : (MessageBoxBuilder) -> Unit {
    override fun invoke(builder: MessageBoxBuilder) {
        builder.title("發生錯誤")
        builder.message("抱歉，發生未知錯誤，請稍後再試。")
        builder.confirmText("知道了")
        // The confirm listener is MapActivityErrorNoOpAction, so confirming runs no app code of
        // its own.
        builder.confirmListener(MapActivityErrorNoOpAction)
    }
}
