package core.base

import android.content.Context
import android.os.Bundle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.fragment.app.DialogFragment

abstract class CoreFragment : DialogFragment(), CoreView {

    private var resumedFlag2 = false

    /**
     * Throws ClassCastException if activity is not a CoreActivity.
     */
    private val coreActivity2 get() = activity as CoreActivity

    private val disposables2 = CompositeDisposable()

    open fun disposeAll() {
        disposables2.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts as in the foreground from onCreate onward, before onResume has run.
        resumedFlag2 = true
    }

    override fun showMessage(resId: Int) {
        // When isAdded is false, the message is dropped.
        if (isAdded)
            coreActivity2.showMessage(resId)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables2.add(disposable)
    }

    override fun onDestroy() {
        disposables2.clear()
        super.onDestroy()
    }

    protected val isInForeground: Boolean
        get() = resumedFlag2

    override fun onPause() {
        super.onPause()
        resumedFlag2 = false
    }

    override fun onResume() {
        super.onResume()
        resumedFlag2 = true
    }

    override fun showToast(message: String?) {
        // When isAdded is false, the toast is dropped.
        if (isAdded)
            coreActivity2.showToast(message)
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    override fun getViewContext(): Context = requireContext()
}
