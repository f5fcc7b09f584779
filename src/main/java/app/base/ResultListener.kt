/*
 * Callback contract that receives a Disposable through onSuccess, used by deliverTo.
 */
package app.base

import io.reactivex.disposables.Disposable

interface ResultListener {
    fun onSuccess(disposable: Disposable)
}
