/*
 * Shows a fixed list of ListDialog actions in a RecyclerView, one row per action with its text, an
 * optional hint and an optional color. Clicking a row runs that action's own onClick and then the
 * adapter-wide actionClick callback, which every holder shares.
 */
package actiondialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import core.ColorRes
import actiondialog.ListDialog.Action as ListDialogAction
import com.cylemex.autopass.databinding.ItemAppActionBinding

class ActionListAdapter(
    private val actions: List<ListDialogAction>,
    private val actionClick: () -> Unit
) : RecyclerView.Adapter<ActionListAdapter.ActionViewHolder>() {

    class ActionViewHolder(
        private val binding: ItemAppActionBinding,
        private val actionClick: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(action: ListDialogAction) {
            binding.textAction.apply {
                text = action.text
                // A null textColor falls back to DEFAULT_TEXT resolved from the row's context, so
                // a recycled row never keeps a previous action's color.
                setTextColor(action.textColor ?: binding.root.context.getColor(ColorRes.DEFAULT_TEXT))
            }

            binding.textHint.apply {
                text = action.hint
                // Visibility is set on every bind, so a recycled row that showed a hint hides it
                // when the new action has none.
                visibility = if (action.hint != null) View.VISIBLE else View.GONE
            }


            // The listener is replaced on each bind, so a recycled row never fires an earlier
            // action.
            binding.root.setOnClickListener {
                action.onClick()
                actionClick()
            }
        }
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(actions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val binding = ItemAppActionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ActionViewHolder(binding, actionClick)
    }

    override fun getItemCount(): Int = actions.size

}
