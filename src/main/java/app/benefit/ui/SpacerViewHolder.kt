/*
 * Holds the item_footer layout, inflated without attaching it to the parent, for adapter view type
 * 4.
 */
package app.benefit.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R

internal class SpacerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_footer, parent, false))
