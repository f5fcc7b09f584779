/*
 * Shows ServiceOption items in a RecyclerView, inflating each row from explore_option and passing
 * the tapped item to the constructor's callback. submitItems replaces the whole list.
 */
package app.payment.option

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

class OptionAdapter(
    private val onItemClick: (ServiceOption) -> Unit,
) : RecyclerView.Adapter<OptionViewHolder>() {

    private val items: MutableList<ServiceOption> = mutableListOf()

    fun submitItems(newItems: List<ServiceOption>) {
        items.clear()
        items.addAll(newItems)
        // The whole list is replaced and no diffing is done, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.explore_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener { onItemClick.invoke(item) }
        holder.bind(item)
    }
}
