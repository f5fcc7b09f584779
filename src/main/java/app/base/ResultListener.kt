package app.base

import app.common.Disposable

interface ResultListener {
    /**
     * Receives the Disposable that deliverTo hands over.
     */
    fun onSuccess(disposable: Disposable)
}
