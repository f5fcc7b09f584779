/*
 * Creates the binding from the constructor's view on first read and returns that cached binding
 * afterward. The view passed as thisRef is ignored.
 */
package app.permission

import android.view.View
import androidx.viewbinding.ViewBinding
import app.delegate.ValueDelegate
import kotlin.reflect.KProperty

/**
 * 一般 View 的 ViewBinding 委派。
 * <p>
 * 首次存取時以傳入的 View 建立綁定物件並快取。
 */
class ViewViewBindingDelegate<T : ViewBinding>(
    private val view: View,
    private val factory: (View) -> T
) : ValueDelegate<View, T> {

    private var binding: T? = null

    override fun getValue(thisRef: View, property: KProperty<*>): T {
        return binding ?: factory(view).also { binding = it }
    }
}
