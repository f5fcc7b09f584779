/*
 * Shows one bank header row in a RecyclerView list: the row view is inflated from the bank item
 * layout against the parent without attaching it, and bind writes the bank name into the label and
 * loads the logo URL into the icon through Glide with a cross-fade.
 */
package app.benefit.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.viewHolderViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemCreditCardCategoryBankBinding
import com.cylemex.autopass.domain.model.BenefitViewModel.BankViewModel

class BankViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_credit_card_category_bank, parent, false)
) {

    private val binding: ItemCreditCardCategoryBankBinding by viewHolderViewBinding(ItemCreditCardCategoryBankBinding::bind)

    fun bind(data: BankViewModel) {
        binding.labelView.text = data.name

        // Glide ties this request to the icon view, so binding a recycled holder again replaces
        // the earlier logo load.
        Glide.with(itemView.context)
            .load(data.logoImageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.iconView)
    }
}
