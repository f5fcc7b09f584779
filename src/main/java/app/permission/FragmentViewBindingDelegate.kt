package app.permission

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.delegate.ValueDelegate
import kotlin.reflect.KProperty

/**
 * Fragment 的 ViewBinding 委派。
 * <p>
 * 首次存取時以 requireView() 建立綁定物件並快取。
 * 使用條件：必須在 Fragment 已有 View 後存取，否則 requireView() 會拋出例外。
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val factory: (View) -> T
) : ValueDelegate<Fragment, T> {

    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // thisRef is ignored. The binding is made from the view returned by requireView and
        // remade whenever the fragment's view changes, so it always refers to the current view.
        // Without a view (after onDestroyView) the last binding is returned.
        val view = fragment.view ?: binding?.let { return it } ?: fragment.requireView()
        binding?.takeIf { boundView === view }?.let { return it }
        return factory(view).also { binding = it; boundView = view }
    }
}
