/*
 * Wraps a view inflated from the map item layout, using the parent's layout params without
 * attaching it, for RecyclerView.
 */
package com.cylemex.autopass.page.maps.special

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

internal class MapItemViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_map_item_view, parent, false))
