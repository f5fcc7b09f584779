/*
 * Shows strings in a RecyclerView through ActionTextHolder rows. Diffing uses plain string
 * equality, so equal strings count as the same, unchanged item. Each bind hands the current
 * onItemClick to the holder.
 */
package app.util.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class StringListAdapter : ListAdapter<String, ActionTextHolder>(object : DiffUtil.ItemCallback<String>() {
  override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
    return oldItem == newItem
  }

  override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
    return oldItem == newItem
  }
}) {
  var onItemClick: (String) -> Unit = { _ -> }

  override fun onBindViewHolder(holder: ActionTextHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
    // This is set on every bind, so a new onItemClick reaches only the rows that get rebound.
    holder.onClick = onItemClick
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionTextHolder {
    return ActionTextHolder(parent)
  }
}
