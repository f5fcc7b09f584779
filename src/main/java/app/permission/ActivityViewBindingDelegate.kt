/*
 * Supplies an Activity's view binding, built by factory from the activity's layout inflater. A
 * lifecycle observer registered at construction makes the binding and sets its root as content
 * view at onCreate, then drops it at onDestroy. getValue returns the cached binding or builds one,
 * so a read before onCreate yields the same instance the observer installs.
 */
package app.permission

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.delegate.ValueDelegate
import kotlin.reflect.KProperty

/**
 * Activity 的 ViewBinding 委派。
 * <p>
 * 建立時註冊生命週期觀察者：於 onCreate 回呼建立（若尚未建立）綁定物件並設為內容 View，
 * 於 onDestroy 時清除綁定物件。
 */
class ActivityViewBindingDelegate<T : ViewBinding>(
    private val activity: AppCompatActivity,
    private val factory: (LayoutInflater) -> T
) : ValueDelegate<AppCompatActivity, T> {

    private var binding: T? = null

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Reuses a binding already created by an early getValue call, so the property and
                // the content view refer to the same views.
                binding = binding ?: factory(activity.layoutInflater)
                activity.setContentView(binding?.root)
            }
            override fun onDestroy(owner: LifecycleOwner) {
                // After this, a read makes a fresh binding that is never set as content view.
                binding = null
                super.onDestroy(owner)
            }
        })
    }

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        return binding ?: thisRef.layoutInflater.let { factory(it).also { binding = it } }
    }
}
