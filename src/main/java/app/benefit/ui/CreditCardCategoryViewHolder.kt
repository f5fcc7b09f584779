/*
 * Shows one credit card category tile: bind paints the card from the category's color string, sets
 * the name, and shows either the name with a fixed image or a remote image loaded by Glide. A
 * click anywhere on the item passes the bound data to onItemClick, which the owner assigns and
 * which does nothing by default.
 */
package app.benefit.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemCreditCardCategoryBinding
import com.cylemex.autopass.domain.model.BenefitViewModel.CreditCardCategoryViewModel

class CreditCardCategoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_credit_card_category, parent, false)
) {

    private val binding: ItemCreditCardCategoryBinding by viewHolderViewBinding(ItemCreditCardCategoryBinding::bind)
    var onItemClick: (CreditCardCategoryViewModel) -> Unit = { _ -> }

    fun bind(data: CreditCardCategoryViewModel) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // backgroundColor must be a color string such as "#FF0000".
        binding.cardView.setCardBackgroundColor(Color.parseColor(data.backgroundColor))
        binding.textView.text = data.name

        if (data.imageUrl == null) {
            binding.textView2.text = data.name
            binding.imageView.visibility = View.VISIBLE
            // Clearing cancels any load still pending from an earlier binding of this recycled
            // holder, so an old image cannot appear later.
            Glide.with(itemView.context).clear(binding.imageView2)
            binding.imageView2.setImageDrawable(null)
        } else {
            // Each branch sets every view the other branch touches, so a recycled holder keeps
            // nothing from its previous data.
            binding.textView2.text = ""
            binding.imageView.visibility = View.GONE
            Glide.with(itemView.context)
                .load(data.imageUrl)
                .placeholder(R.drawable.autopass_logo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imageView2)
        }

        // The listener is replaced on every bind, so a click reports the data bound last.
        itemView.setOnClickListener {
            onItemClick(data)
        }
    }
}
