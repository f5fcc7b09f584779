package app.base

import actiondialog.CloseableMessageDialog.CloseableMessageDialogBuilder
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.poi.ActionWrapper

class ActionDialogBuilder(
    private val dialog: Action.ActionDialog,
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
) : (CloseableMessageDialogBuilder) -> Unit {
    /**
     * Pressing the button tracks a click and runs the route action; closing only records exposure.
     */
    override operator fun invoke(b: CloseableMessageDialogBuilder) = with(b) {
        setTitle(dialog.title)
        setMessage(dialog.message)
        setImageUrl(dialog.imagePath)
        setButtonText(dialog.button)
        setButtonClick(ApplyActionCallback(activity, wrapper))
        setOnClose(RemoveActionCallback(activity, wrapper))
    }
}
