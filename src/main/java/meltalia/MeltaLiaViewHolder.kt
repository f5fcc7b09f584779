/*
 * Binds one credit card category to a recycled row: the card colour, the texts, and either a
 * fallback icon with the name or a remote badge image faded in. The click listener is replaced on
 * every bind and captures that bind's item.
 */
package meltalia

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemMeltaLiaBinding
import com.cylemex.autopass.domain.model.BenefitViewModel

class MeltaLiaViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_benefit_card, parent, false)
) {

    var onItemClick: (BenefitViewModel.CreditCardCategoryViewModel) -> Unit = { _ -> }

    private val binding by viewHolderViewBinding(ItemMeltaLiaBinding::bind)

    fun bind(data: BenefitViewModel.CreditCardCategoryViewModel) {
        binding.run {
            // Color.parseColor throws IllegalArgumentException if backgroundColor is not a
            // parsable colour string.
            card.setCardBackgroundColor(Color.parseColor(data.backgroundColor))
            subtitleText.text = data.name
            titleText.text = data.bankName

            if (data.imageUrl == null) {
                valueText.text = data.name
                iconImage.visibility = View.VISIBLE
                // Clearing cancels any pending load from an earlier bind of this recycled view, so
                // an old badge cannot land on this row.
                Glide.with(itemView.context).clear(badgeImage)
                badgeImage.setImageDrawable(null)
            } else {
                // Both branches set valueText and iconImage, so nothing carries over from the
                // previous item.
                valueText.text = ""
                iconImage.visibility = View.GONE
                Glide.with(itemView.context)
                    .load(data.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(badgeImage)
            }

            itemView.setOnClickListener {
                onItemClick(data)
            }
        }
    }
}
