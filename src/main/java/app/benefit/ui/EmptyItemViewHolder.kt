/*
 * Holds the item_item_credit_card_category_empty layout. A click on its content view runs onClick,
 * which the adapter sets during binding.
 */
package app.benefit.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemItemCreditCardCategoryEmptyBinding

internal class EmptyItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_item_credit_card_category_empty, parent, false)) {

    private val binding: ItemItemCreditCardCategoryEmptyBinding by viewHolderViewBinding(ItemItemCreditCardCategoryEmptyBinding::bind)

    var onClick: () -> Unit = {}

    init {
        // The listener reads onClick at click time, so reassigning onClick needs no new listener,
        // and it does nothing until set.
        binding.content.setOnClickListener { onClick() }
    }
}
