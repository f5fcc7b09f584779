/*
 * Sets up a cancelable text-request dialog with a title, a submit label and empty default text.
 * Submitted text goes to MapActivitySearchTextSubmit.
 */
package com.cylemex.autopass.page.maps

import actiondialog.Request

internal class MapActivitySearchDialogBuilder(
    private val activity: MapActivity,
) : (Request.Builder) -> Unit {
    override fun invoke(builder: Request.Builder) {
        builder.cancelable(true)
        builder.title("請輸入搜尋提示詞")
        builder.submitText("送出")
        builder.defaultText("")
        // Each dialog gets a new submit handler bound to this activity.
        builder.onSubmit(MapActivitySearchTextSubmit(activity))
    }
}
