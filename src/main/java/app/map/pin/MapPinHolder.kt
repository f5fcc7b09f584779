package app.map.pin

import android.view.View

/**
 * Draws one kind of map pin: [layoutId] is the pin's layout and [bind] fills an inflated copy of it.
 */
abstract class MapPinHolder<T> {
    abstract val layoutId: Int

    abstract fun bind(view: View)
}
