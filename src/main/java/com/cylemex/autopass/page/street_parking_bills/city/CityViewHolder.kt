/*
 * Binds one city row by showing the city's name and routing row clicks to the adapter's callback.
 */
package com.cylemex.autopass.page.street_parking_bills.city

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.databinding.ItemCityBinding

class CityViewHolder(
    view: View,
    private val callback: CityListAdapter.OnCityClickListener
) : RecyclerView.ViewHolder(view) {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ItemCityBinding.bind(itemView)
    }

    fun bind(item: CityListItem.CityItem) {
        binding.label.text = item.city.name
        // Set on every bind because the adapter clears the listener first and the holder may be
        // reused for another city.
        itemView.setOnClickListener { callback.onCityClick(item.city) }
    }
}
