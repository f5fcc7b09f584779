/*
 * Holds the item_spacer layout, inflated without attaching it to the parent, for adapter view type
 * 6.
 */
package app.benefit.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

internal class FooterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_spacer, parent, false))
