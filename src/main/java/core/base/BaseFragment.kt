package core.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment(), CoreView {

    /**
     * Throws ClassCastException if i3() is not a CoreActivity.
     */
    private val coreActivity get() = i3() as CoreActivity
    private var resumedFlag = false
    private val disposables = xa.a_2()

    override fun U5(savedInstanceState: Bundle?) {
        super.U5(savedInstanceState)
        // Counts as in the foreground from U5 onward, before p6 has run.
        resumedFlag = true
    }

    override fun b6() {
        super.b6()
        // Called after super.b6 has run.
        disposables.d()
    }

    override fun showMessage(resId: Int) {
        // When F5() is false, the message is dropped.
        if (F5())
            coreActivity.showMessage(resId)
    }

    override fun addDisposable(disposable: xa.b_2) {
        disposables.b(disposable)
    }

    protected val isInForeground: Boolean
        get() = resumedFlag

    override fun k6() {
        super.k6()
        resumedFlag = false
    }

    override fun p6() {
        super.p6()
        resumedFlag = true
    }

    override fun showToast(message: String?) {
        if (F5())
            coreActivity.showToast(message)
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    override fun getViewContext(): Context = requireContext()
}
