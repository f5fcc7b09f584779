package app.base

import app.common.Disposable

/**
 * Hands this Disposable to the listener's onSuccess and returns its Unit result.
 */
fun Disposable.deliverTo(component: ResultListener) = component.onSuccess(this)
