/*
 * Shows a list of tappable actions under an optional title and message. A ListDialogBuilder, built
 * when the dialog is constructed, configures it once. onCreate copies the builder's actions into a
 * mutable list, may append a cancel action, and hands the list to ActionListAdapter inside a
 * vertical RecyclerView with a drawable divider. The overridden dismiss runs onDismiss before the
 * real dismissal.
 */
package actiondialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogAppListActionBinding
import app.permission.dialogViewBinding as viewBinding

class ListDialog(context: Context, init: ListDialogBuilder.() -> Unit) :
    Dialog(context, R.style.DialogTheme) {

    /**
     * Built at construction, so the init lambda runs once before onCreate, and dismiss can read
     * onDismiss even if the dialog is dismissed before it is shown.
     */
    private val builder = ListDialogBuilder(init)
    private val binding by viewBinding(DialogAppListActionBinding::inflate)

    override fun dismiss() {
        builder.onDismiss?.invoke()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        builder.title?.let {
            binding.textTitle.text = it
            binding.textTitle.visibility = View.VISIBLE
        }

        builder.message?.let {
            binding.textMessage.text = it
            binding.textMessage.visibility = View.VISIBLE
        }

        var actions = mutableListOf<Action>()

        // The caller's actions are copied so the cancel action can be appended without changing
        // the caller's list; a null actions list leaves this list empty.
        builder.actions?.let { actions.addAll(it) }

        // A cancel action is appended whenever cancelable was set
        builder.cancelable?.let { cancelable ->
            setCancelable(cancelable)
            // With cancelable set to false, the cancel row is still added, but back presses and
            // outside taps no longer close the dialog. A null value adds no row and leaves the
            // Dialog default, where both of those close it.
            setCanceledOnTouchOutside(cancelable)
            val string = context.getString(R.string.cancel)
            val color = context.getColor(R.color.cancel_text)
            // Added last, so the cancel row sits below every caller action. Tapping it runs
            // onCancel, then dismiss, which runs onDismiss.
            actions.add(
                Action(
                    text = string,
                    textColor = color,
                    onClick = {
                        builder.onCancel?.invoke()
                        dismiss()
                    }
                )
            )
        }

        val adapter = ActionListAdapter(
            actions = actions,
            actionClick = { if (builder.initialized) dismiss() }
        )

        binding.recyclerActions.let { list ->
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(context)
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // This drawable replaces DividerItemDecoration's default and is drawn between the rows
            // of the vertical list.
            val borderDrawable = AppCompatResources.getDrawable(context, R.drawable.divider)!!
            divider.setDrawable(borderDrawable)
            binding.recyclerActions.addItemDecoration(divider)
        }
    }

    class ListDialogBuilder(init: ListDialogBuilder.() -> Unit) {
        var title: String? = null
        var message: String? = null
        var actions: List<Action>? = null
        var cancelable: Boolean? = null
        var onCancel: (() -> Unit)? = null
        var onDismiss: (() -> Unit)? = null

        var initialized = false
            private set

        init {
            init()
            initialized = true
        }
    }

    /**
     * text and onClick are required, while textColor and hint default to null. The cancel row is
     * the one place in this file that sets textColor.
     */
    data class Action(
        val text: String,
        val textColor: Int? = null,
        val hint: String? = null,
        val onClick: () -> Unit
    )
}
