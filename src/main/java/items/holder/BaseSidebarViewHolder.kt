/*
 * Generic RecyclerView holder base that keeps the shared ActionHandler and makes each subclass
 * bind exactly one item type.
 */
package items.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import items.ActionHandler

abstract class BaseSidebarViewHolder<T>(
    view: View,
    val actionHandler: ActionHandler,
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)
}
