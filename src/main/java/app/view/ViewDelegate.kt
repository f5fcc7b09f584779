/*
 * Wraps a BaseView as a MapActionPresenter whose retryPendingAction does nothing.
 */
package app.view

import app.base.BaseView
import app.base.MapActionPresenter

class ViewDelegate(private val viewRef: BaseView) : MapActionPresenter(viewRef) {
    override val view: BaseView
        get() = viewRef

    override fun retryPendingAction() {
        // no-op
    }
}
