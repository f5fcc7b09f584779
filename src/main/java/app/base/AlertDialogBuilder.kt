/*
 * Configures an info dialog builder as a two-button alert from an alert dialog model, copying its
 * texts and image path.
 */
package app.base

import actiondialog.InfoDialog
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.poi.ActionWrapper

class AlertDialogBuilder(
    private val dialog: Action.AlertDialog,
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
) : (InfoDialog.InfoDialogBuilder) -> Unit {
    override operator fun invoke(b: InfoDialog.InfoDialogBuilder) = with(b) {
        setTitle(dialog.title)
        setMessage(dialog.message)
        imageUrl = dialog.imagePath
        setPositiveText(dialog.positiveButton)
        // A positive click tracks a board tap and runs the route action; a negative click only
        // tracks a board view and runs nothing.
        setPositiveClick(ConfirmAlertCallback(activity, wrapper))
        setNegativeText(dialog.negativeButton)
        setNegativeClick(NegativeAlertCallback(activity, wrapper))
    }
}
