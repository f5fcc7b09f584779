/*
 * Hands a Disposable to a ResultListener by calling its onSuccess.
 */
package app.base

import io.reactivex.disposables.Disposable

fun Disposable.deliverTo(component: ResultListener) = component.onSuccess(this)
