package app.galvilor.ui

import androidx.recyclerview.widget.DiffUtil
import com.cylemex.autopass.domain.model.poi.GalviLorViewModel

/** Coin transactions are the same row when created at the same time with the same title. */
class GalviLorDiffCallback : DiffUtil.ItemCallback<GalviLorViewModel>() {
    override fun areItemsTheSame(oldItem: GalviLorViewModel, newItem: GalviLorViewModel): Boolean =
        if (oldItem is GalviLorViewModel.Item && newItem is GalviLorViewModel.Item)
            oldItem.transaction.createAt == newItem.transaction.createAt && oldItem.transaction.title == newItem.transaction.title
        else oldItem == newItem

    override fun areContentsTheSame(oldItem: GalviLorViewModel, newItem: GalviLorViewModel): Boolean = oldItem == newItem
}
