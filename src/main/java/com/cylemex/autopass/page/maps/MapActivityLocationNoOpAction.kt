/*
 * An info-dialog callback that ignores the dialog it gets and does nothing.
 */
package com.cylemex.autopass.page.maps

import actiondialog.InfoDialog

internal object MapActivityLocationNoOpAction : (InfoDialog) -> Unit {
    override fun invoke(dialog: InfoDialog) {}
}
