package meldania

import android.app.Activity
import android.app.Dialog
import actiondialog.InfoDialog

/**
 * Both handlers receive the state, so one callback pair can serve AlreadyLeft and DoesNotGo.
 */
class MeldaNiaDialog(
    private val activity: Activity,
    private val meldaNiaFlow: MeldaNiaState,
    private val positiveActionHandler: (Dialog, MeldaNiaState) -> Unit,
    private val negativeActionHandler: (Dialog, MeldaNiaState) -> Unit
) {

    /**
     * Each call builds a new InfoDialog from the current state.
     */
    fun buildDialog(): InfoDialog {
        val dialog = InfoDialog(activity, { builder ->
            builder.title = meldaNiaFlow.message
            builder.message = meldaNiaFlow.title
            builder.positiveText = meldaNiaFlow.positiveButtonText
            builder.negativeText = meldaNiaFlow.negativeButtonText

            // Pass the clicked dialog and this state to the caller's handler.
            builder.positiveClick = { dialog -> positiveActionHandler(dialog, meldaNiaFlow) }
            builder.negativeClick = { dialog -> negativeActionHandler(dialog, meldaNiaFlow) }
        })

        return dialog
    }
}
