/*
 * Shows credit card category items in a RecyclerView. ListAdapter diffs each submitted list off
 * the main thread and rebinds only the rows that changed. Clicks on any row reach the
 * adapter-level onItemClick through a lambda set on each holder.
 */
package meltalia

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.cylemex.autopass.domain.model.BenefitViewModel

class MeltaLiaAdapter : ListAdapter<BenefitViewModel.CreditCardCategoryViewModel, MeltaLiaViewHolder>(
    object : DiffUtil.ItemCallback<BenefitViewModel.CreditCardCategoryViewModel>() {
        override fun areItemsTheSame(
            oldItem: BenefitViewModel.CreditCardCategoryViewModel,
            newItem: BenefitViewModel.CreditCardCategoryViewModel
        ): Boolean {
            // Matching ids mark the same row, so an edited item is treated as a change and not as
            // a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BenefitViewModel.CreditCardCategoryViewModel,
            newItem: BenefitViewModel.CreditCardCategoryViewModel
        ): Boolean {
            // Relies on the item type's equals; a true result means the row is not rebound.
            return oldItem == newItem
        }
    }
) {

    var onItemClick: (BenefitViewModel.CreditCardCategoryViewModel) -> Unit = { _ -> }

    override fun onBindViewHolder(holder: MeltaLiaViewHolder, position: Int) {
        // The holder's click listener already reads holder.onItemClick lazily, so assigning it
        // after bind still takes effect.
        val item = getItem(position)
        holder.run {
            bind(item)
            // Reads the adapter's current handler at click time
            onItemClick = { this@MeltaLiaAdapter.onItemClick(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeltaLiaViewHolder {
        return MeltaLiaViewHolder(parent)
    }
}
