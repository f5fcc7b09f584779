/*
 * Fills an info dialog builder with a fixed title, a message saying test-version usage is at
 * capacity and will reopen later, and a confirm label. No listener is attached.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog.InfoDialogBuilder as MessageBoxBuilder

internal object MapActivityWaitDialogBuilder : (MessageBoxBuilder) -> Unit {
    override fun invoke(builder: MessageBoxBuilder) {
        builder.title("✨靈氣等待補給中✨")
        builder.message(
            "很抱歉，目前「車魔吉」測試版使用量已達極限，" +
                "稍後將重新開放使用，感謝您的理解和耐心。",
        )
        builder.confirmText("知道了")
    }
}
