/*
 * Calls onResume again on a target fragment whenever a back-stack change leaves it as the fragment
 * in fragment_container. The listener lives on the receiver's fragment manager and is removed when
 * the receiver reaches ON_DESTROY.
 */
package app.permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.cylemex.autopass.R

/**
 * 註冊返回堆疊變動監聽：若容器中目前的 Fragment 為 [target]，呼叫其 onResume()。
 * <p>
 * 注意：每呼叫一次即註冊一次監聽。
 */
fun Fragment.addBackPressOnResume(target: Fragment) {
    // Without a fragment manager, nothing is registered.
    val manager = fragmentManager ?: return
    val listener = FragmentManager.OnBackStackChangedListener { resumeIfCurrent(target) }
    manager.addOnBackStackChangedListener(listener)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            manager.removeOnBackStackChangedListener(listener)
        }
    })
}

/**
 * 若容器中目前的 Fragment 等於 [target]，呼叫其 onResume()。
 */
private fun Fragment.resumeIfCurrent(target: Fragment) {
    val currentFragment = fragmentManager?.findFragmentById(R.id.fragment_container)
    // Fragment equality is identity, so only the exact target instance is resumed.
    if (currentFragment == target) {
        currentFragment?.onResume()
    }
}
