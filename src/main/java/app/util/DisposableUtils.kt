package app.util

import core.base.CoreView
import io.reactivex.disposables.Disposable as b_2

/**
 * Registers the receiver with the view through addDisposable.
 */
fun b_2.attach(view:CoreView){
    view.addDisposable(this)
}

/** The same registration, for callers that name the disposable and the view. */
object DisposableUtils {
    fun bindView(disposable: b_2, view: CoreView) = disposable.attach(view)

    fun track(disposable: b_2, view: CoreView) = disposable.attach(view)
}

fun addDisposable(disposable: b_2, view: CoreView) = disposable.attach(view)
