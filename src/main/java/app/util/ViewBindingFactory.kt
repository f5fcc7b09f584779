package app.util

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
//VIEWBINDING TEKRAR TEKRAR CREATE ALMAYI ENGELLEMEMİZİ SAĞLAR
fun <T:ViewBinding> Dialog.lazyView(viewBindingFactory:(LayoutInflater)->T):
        BindingProperty<T>{
    // Each call creates a separate delegate with its own cached binding.
    return BindingProperty(this,viewBindingFactory)
}
