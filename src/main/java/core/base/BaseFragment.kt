package core.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment(), CoreView {

    /**
     * Throws ClassCastException if activity is not a CoreActivity.
     */
    private val coreActivity get() = activity as CoreActivity
    private var resumedFlag = false
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts as in the foreground from onCreate onward, before onResume has run.
        resumedFlag = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super.onDestroyView has run.
        disposables.clear()
    }

    override fun showMessage(resId: Int) {
        // When isAdded is false, the message is dropped.
        if (isAdded)
            coreActivity.showMessage(resId)
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected val isInForeground: Boolean
        get() = resumedFlag

    override fun onPause() {
        super.onPause()
        resumedFlag = false
    }

    override fun onResume() {
        super.onResume()
        resumedFlag = true
    }

    override fun showToast(message: String?) {
        if (isAdded)
            coreActivity.showToast(message)
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    override fun getViewContext(): Context = requireContext()
}
