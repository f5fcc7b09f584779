/*
 * Fills an info dialog builder with a fixed title, message and confirm label that say the usage
 * limit was reached and ask the user to retry in an hour.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog.InfoDialogBuilder as MessageBoxBuilder

internal object MapActivityBusyDialogBuilder : (MessageBoxBuilder) -> Unit {
    override fun invoke(builder: MessageBoxBuilder) {
        builder.title("已達到使用次數上限")
        builder.message(
            "您在時間內使用次數已達上限。為確保服務品質，" +
                "請一小時後再試。感謝您的理解與支持。",
        )
        // No confirm listener is set here, unlike in MapActivityErrorDialogBuilder.
        builder.confirmText("知道了")
    }
}
