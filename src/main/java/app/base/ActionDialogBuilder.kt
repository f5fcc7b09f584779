/*
 * Fills a closeable message dialog builder from an action dialog model, copying its title,
 * message, image path and button text.
 */
package app.base

import actiondialog.CloseableMessageDialog.CloseableMessageDialogBuilder
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.poi.ActionWrapper

class ActionDialogBuilder(
    private val dialog: Action.ActionDialog,
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
) : (CloseableMessageDialogBuilder) -> Unit {
    override operator fun invoke(b: CloseableMessageDialogBuilder) = with(b) {
        title = dialog.title
        message = dialog.message
        imageUrl = dialog.imagePath
        buttonText = dialog.button
        // The button runs the route action after tracking a click, while closing only records a
        // board exposure, so dismissing never runs the action.
        buttonClick = ApplyActionCallback(activity, wrapper)
        onClose = RemoveActionCallback(activity, wrapper)
    }
}
