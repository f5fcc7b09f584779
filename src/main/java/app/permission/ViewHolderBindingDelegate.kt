package app.permission

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewHolderBindingDelegate<T : ViewBinding>(
    private val viewHolder: RecyclerView.ViewHolder,
    private val factory: (View) -> T
) : ReadOnlyProperty<RecyclerView.ViewHolder, T> {
    /**
     * Null until first read, then built once per delegate. This is not synchronized, so concurrent
     * first reads may each call factory.
     */
    private var cachedValue: T? = null

    // The binding is created from the item view on first access and reused afterwards.
    override fun getValue(thisRef: RecyclerView.ViewHolder, property: KProperty<*>): T {
        return cachedValue ?: factory(viewHolder.itemView).also {
            cachedValue = it
        }
    }
}
