package app.util

import core.base.CoreView
import io.reactivex.disposables.Disposable as b_2

/**
 * Registers the receiver with the view through addDisposable.
 */
fun b_2.attach(view:CoreView){
    view.addDisposable(this)
}
