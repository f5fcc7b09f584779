package core.base

import android.content.Context
import android.os.Bundle

abstract class CoreFragment : androidx.fragment.app.e_2(), CoreView {

    private var resumedFlag2 = false

    /**
     * Throws ClassCastException if i3() is not a CoreActivity.
     */
    private val coreActivity2 get() = i3() as CoreActivity

    private val disposables2 = xa.a_2()

    open fun disposeAll() {
        disposables2.dispose()
    }

    override fun U5(savedInstanceState: Bundle?) {
        super.U5(savedInstanceState)
        // Counts as in the foreground from U5 onward, before p6 has run.
        resumedFlag2 = true
    }

    override fun showMessage(resId: Int) {
        // When F5() is false, the message is dropped.
        if (F5())
            coreActivity2.showMessage(resId)
    }

    override fun addDisposable(disposable: xa.b_2) {
        disposables2.b(disposable)
    }

    override fun Z5() {
        disposables2.d()
        super.Z5()
    }

    protected val isInForeground: Boolean
        get() = resumedFlag2

    override fun k6() {
        super.k6()
        resumedFlag2 = false
    }

    override fun p6() {
        super.p6()
        resumedFlag2 = true
    }

    override fun showToast(message: String?) {
        // When F5() is false, the toast is dropped.
        if (F5())
            coreActivity2.showToast(message)
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    override fun getViewContext(): Context = requireContext()
}
