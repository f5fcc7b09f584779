/*
 * Creates a dialog's view binding from the dialog's own inflater on first read and returns that
 * same instance afterward. The thisRef argument is not used.
 */
package app.permission

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.delegate.ValueDelegate
import kotlin.reflect.KProperty

/**
 * Dialog 的 ViewBinding 委派。
 * <p>
 * 首次存取時以 Dialog 的 LayoutInflater 建立綁定物件並快取。
 */
class DialogViewBindingDelegate<T : ViewBinding>(
    private val dialog: android.app.Dialog,
    private val factory: (LayoutInflater) -> T
) : ValueDelegate<android.app.Dialog, T> {

    private var binding: T? = null

    override fun getValue(thisRef: android.app.Dialog, property: KProperty<*>): T {
        return binding ?: dialog.layoutInflater.let { factory(it).also { binding = it } }
    }
}
