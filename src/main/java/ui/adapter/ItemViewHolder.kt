/*
 * Base RecyclerView view holder; each subclass fills its view from one item of type T.
 */
package ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
