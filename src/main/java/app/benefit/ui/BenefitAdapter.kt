/*
 * Shows BenefitViewModel items in a RecyclerView. getItemViewType passes each item's itemType to
 * onCreateViewHolder, which picks the holder. onBindViewHolder then casts that holder by the
 * item's class, so itemType and class must agree or the cast throws. Clicks reach the host through
 * onEmptyClick and onCardCategoryClick, which are read when a click fires, so reassigning them
 * also affects holders bound earlier.
 */
package app.benefit.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.domain.model.BenefitViewModel
import logging.Logger

internal class BenefitAdapter : ListAdapter<BenefitViewModel, RecyclerView.ViewHolder>(diffCallBack) {

    var onEmptyClick: () -> Unit = {}

    var onCardCategoryClick: (BenefitViewModel.CreditCardCategoryViewModel) -> Unit = {}

    override fun getItemViewType(position: Int): Int = run {
        getItem(position).itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger.log("onCreateViewHolder viewType: $viewType" )
        // Type 2 and any unlisted type fall to EmptyItemViewHolder, and each creation is logged.
        return when (viewType) {
            0 -> BankViewHolder(parent)
            1 -> CreditCardCategoryViewHolder(parent)
            3 -> DividerViewHolder(parent)
            4 -> SpacerViewHolder(parent)
            5 -> HeaderViewHolder(parent)
            6 -> FooterViewHolder(parent)
            else -> EmptyItemViewHolder(parent)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewModel = getItem(position)
        if (itemViewModel is BenefitViewModel.BankViewModel) {
            (holder as BankViewHolder).bind(itemViewModel)

        } else if (itemViewModel is BenefitViewModel.CreditCardCategoryViewModel) {
            with((holder as CreditCardCategoryViewHolder)) {
                bind(itemViewModel)
                onItemClick = { onCardCategoryClick(it) }
            }

        } else if (itemViewModel == BenefitViewModel.EmptyItem) {
            (holder as EmptyItemViewHolder).onClick = { onEmptyClick() }
        }


    }

    companion object {
        private val diffCallBack = object : DiffUtil.ItemCallback<BenefitViewModel>() {
            // Items match only when equal, so any changed item is diffed as a removal plus an
            // insertion rather than an in-place change.
            override fun areItemsTheSame(oldItem: BenefitViewModel, newItem: BenefitViewModel): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: BenefitViewModel, newItem: BenefitViewModel): Boolean {
                return oldItem.itemType == newItem.itemType
            }

        }
    }
}
