/*
 * Builds an InfoDialog whose texts all come from one MeldaNiaState. Its two buttons pass the
 * dialog and that same state to handlers supplied by the caller, so the caller decides what each
 * outcome does.
 */
package meldania

import android.app.Activity
import android.app.Dialog
import actiondialog.InfoDialog

class MeldaNiaDialog(
    private val activity: Activity,
    private val meldaNiaFlow: MeldaNiaState,
    private val positiveActionHandler: (Dialog, MeldaNiaState) -> Unit,
    private val negativeActionHandler: (Dialog, MeldaNiaState) -> Unit
) {

    fun buildDialog(): InfoDialog {
        val dialog = InfoDialog(activity) {
            title = meldaNiaFlow.title
            message = meldaNiaFlow.message
            positiveText = meldaNiaFlow.positiveButtonText
            negativeText = meldaNiaFlow.negativeButtonText

            // The configuration block's receiver is what reaches the handler as the Dialog
            // argument.
            positiveClick = { positiveActionHandler(this, meldaNiaFlow) }
            negativeClick = { negativeActionHandler(this, meldaNiaFlow) }
        }

        return dialog
    }
}
