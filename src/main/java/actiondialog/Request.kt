package actiondialog

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/**
 * A dialog that asks for one line of text: a title, a field holding the default text and a submit
 * button that hands the typed text to onSubmit.
 */
class Request(private val context: Context, init: (Builder) -> Unit) {

    class Builder {
        internal var cancelable = true
        internal var title = ""
        internal var submitText = ""
        internal var defaultText = ""
        internal var onSubmit: (String) -> Unit = {}

        fun cancelable(value: Boolean) { cancelable = value }
        fun title(value: String) { title = value }
        fun submitText(value: String) { submitText = value }
        fun defaultText(value: String) { defaultText = value }
        fun onSubmit(action: (String) -> Unit) { onSubmit = action }
    }

    private val builder = Builder().also(init)

    fun show(): AlertDialog {
        val input = EditText(context).apply { setText(builder.defaultText) }
        return AlertDialog.Builder(context)
            .setTitle(builder.title)
            .setView(input)
            .setCancelable(builder.cancelable)
            .setPositiveButton(builder.submitText) { _, _ -> builder.onSubmit(input.text.toString()) }
            .show()
    }
}
