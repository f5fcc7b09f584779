/*
 * Fills the footer row with a formatted message that names every Pi city and marks "Pi" with the
 * ic_pi drawable.
 */
package com.cylemex.autopass.page.street_parking_bills.city

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.permission.setDrawableSpan
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ItemCityFooterBinding

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ItemCityFooterBinding.bind(itemView)
    }

    fun bind(item: CityListItem.FooterItem) {
        // For example, cities named Alpha and Beta give "Alpha/Beta".
        val citiesString =
            item.citiesOfPi.joinToString(separator = "/", transform = { it.name })
        val text =
            itemView.context.getString(
                R.string.messages_page_text_link,
                citiesString,
                "Pi"
            )
        // No click listener is set here, so the empty one from the adapter stays.
        binding.textPiHint.setDrawableSpan(R.drawable.ic_pi, text, "Pi")
    }
}
