/*
 * Inflates the benefit detail row and copies an already formatted BenefitItem.Benefit into its
 * views, doing no formatting of its own.
 */
package com.cylemex.autopass.page.maps.special

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemBenefitDetailBinding
import app.permission.viewHolderViewBinding

class BenefitDetailViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_benefit_detail, parent, false)) {

    private val binding by viewHolderViewBinding(ItemBenefitDetailBinding::bind)

    fun bind(data: BenefitItem.Benefit) {
        // Fields go to views by position, not by matching names: endAt fills priceText, conditions
        // fills titleText and partners fills ratingText.
        binding.priceText.setText(data.endAt)
        binding.tagView.setText(data.type)
        binding.subtitleText.setText(data.content)
        binding.titleText.setText(data.conditions)
        binding.ratingText.setText(data.partners)
        // The not-supported notice is hidden exactly when the benefit supports Mochipay.
        binding.textNotSupportMochipay.isGone = data.supportMochipay
    }
}
