/*
 * Shows one clickable row per city and, when any city's source is Pi, one footer row after them
 * that lists those cities. setCities rebuilds the item list and redraws the whole view.
 * getItemViewType returns a layout id, and onCreateViewHolder both inflates that layout and picks
 * the holder from it. onBindViewHolder then casts the item to that holder's kind, and city clicks
 * reach the callback given to the constructor.
 */
package com.cylemex.autopass.page.street_parking_bills.city

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LorriNiaBillSource
import com.cylemex.autopass.domain.model.LorriNiaBillsCity

class CityListAdapter(
    private val callback: OnCityClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<CityListItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setCities(cities: List<LorriNiaBillsCity>) {
        items.clear()
        items.addAll(
            (cities.map { CityListItem.CityItem(it) })
        )
        // For example, cities A (Pi), B and C (Pi) give rows A, B, C and then a footer naming A
        // and C.
        val citiesOfPi = cities.filter { it.source() is LorriNiaBillSource.Pi }
        if (citiesOfPi.isNotEmpty()) {
            items.add(
                CityListItem.FooterItem(citiesOfPi)
            )
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The layout id doubles as the view type, so onCreateViewHolder must handle exactly these two
     * ids.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CityListItem.FooterItem -> R.layout.text_footer
            else -> R.layout.text_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reset to an empty click listener; holders that handle clicks set their own in bind.
        holder.itemView.setOnClickListener(::ignoreClick)
        // The casts hold only because getItemViewType chose this holder from the same item kind.
        when (holder) {
            is CityViewHolder -> holder.bind(items[position] as CityListItem.CityItem)
            is FooterViewHolder -> holder.bind(items[position] as CityListItem.FooterItem)
        }
    }

    private fun ignoreClick(view: View) {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.text_item -> CityViewHolder(view, callback)
            R.layout.text_footer -> FooterViewHolder(view)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    interface OnCityClickListener {
        fun onCityClick(city: LorriNiaBillsCity)
    }
}
