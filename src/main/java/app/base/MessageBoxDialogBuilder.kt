/*
 * Fills an info dialog builder, imported under the alias MessageBox, from an Action.MessageBox
 * model with a single button.
 */
package app.base

import actiondialog.InfoDialog as MessageBox
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.poi.ActionWrapper

class MessageBoxDialogBuilder(
    private val box: Action.MessageBox,
    private val activity: BaseActivity,
    private val wrapper: ActionWrapper,
) : (MessageBox.InfoDialogBuilder) -> Unit {
    override operator fun invoke(b: MessageBox.InfoDialogBuilder) = with(b) {
        setTitle(box.title)
        setMessage(box.message)
        setButtonText(box.button)
        imageUrl = box.imagePath
        // Each click builds a fresh MessageActionCallback and calls it at once, so the button only
        // records a board dismiss.
        setButtonClick { MessageActionCallback(activity, wrapper)() }
    }
}
