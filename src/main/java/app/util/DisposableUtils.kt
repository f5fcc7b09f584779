package app.util

import core.base.CoreView
import io.reactivex.disposables.Disposable
/**
 * Registers the receiver with the view through addDisposable.
 */
fun Disposable.attach(view:CoreView){
    view.addDisposable(this)
}

/** The same registration, for callers that name the disposable and the view. */
object DisposableUtils {
    fun bindView(disposable: Disposable, view: CoreView) = disposable.attach(view)

    fun track(disposable: Disposable, view: CoreView) = disposable.attach(view)
}

fun addDisposable(disposable: Disposable, view: CoreView) = disposable.attach(view)
