/*
 * Contract for screens: toasts, resource messages, loading state, a Context and Rx disposables.
 */
package core.base

import android.content.Context
import io.reactivex.disposables.Disposable

interface CoreView {

    fun showToast(message: String?)

    fun showMessage(resId: Int)

    fun showLoading()

    fun hideLoading()

    fun getViewContext(): Context

    fun addDisposable(disposable: Disposable)
}
