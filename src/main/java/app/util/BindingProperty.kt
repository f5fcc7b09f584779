/*
 * A property delegate that inflates a ViewBinding with the dialog's layout inflater on first read,
 * caches it, and returns that same instance on later reads; it inflates through the constructor's
 * dialog, not thisRef.
 */
package app.util

import android.app.Dialog
import android.view.LayoutInflater
import app.delegate.ValueDelegate
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class BindingProperty<T:ViewBinding>(
    private val dialog:Dialog,
    private val viewBindingFactory:(LayoutInflater)->T

):ValueDelegate<Dialog,T> {
    private var binding: T?=null

    override fun getValue(
        thisRef: Dialog,
        property: KProperty<*>,
    ): T {

        binding?.let {  return it}

        val inflater=dialog.layoutInflater

        val invoke=viewBindingFactory.invoke(inflater)
        binding=invoke
        return invoke

    }
}
