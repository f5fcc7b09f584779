package app.managecard

import androidx.recyclerview.widget.DiffUtil
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel

/** A row stays the same row while its type (and, for boards, the board) is the same. */
class ManageCreditCardDiffCallback : DiffUtil.ItemCallback<ManageCreditCardViewModel>() {
    override fun areItemsTheSame(oldItem: ManageCreditCardViewModel, newItem: ManageCreditCardViewModel): Boolean =
        if (oldItem is ManageCreditCardViewModel.BoardViewModel && newItem is ManageCreditCardViewModel.BoardViewModel) {
            oldItem.board.id == newItem.board.id
        } else {
            oldItem::class == newItem::class
        }

    override fun areContentsTheSame(oldItem: ManageCreditCardViewModel, newItem: ManageCreditCardViewModel): Boolean =
        oldItem == newItem
}
