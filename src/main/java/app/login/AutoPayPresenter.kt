/*
 * Turns on automatic payment from the view: it sets the enabled flag on the facade, then sends the
 * update request with a loader shown for the request's lifetime. Success shows the enabled state.
 * Failure reports the error, then later completes the view.
 */
package app.login

import app.base.MapActionPresenter
import app.facade.AutoPayingFacade
import io.reactivex.Single
import org.koin.core.component.inject
import app.util.attach as bindView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AutoPayPresenter(override val view: AutoPayView) : MapActionPresenter(view) {

    private val autoPayUseCase: AutoPayingFacade by inject()

    fun enableAutoPaying() {
        autoPayUseCase.setAutoPayingEnabled(true)
        // The flag is set before the request is sent. doOnSubscribe shows the loader when the
        // request starts, and doFinally hides it after success, error or disposal.
        val disposable = autoPayUseCase.updateAutoPay(true)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showAutoPayEnabled()
            }) {
                onError(it)
                // Close the page two seconds after the failure was reported
                val disposable1 = Single.timer(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.onComplete()
                    }, {})
                // The delayed close is bound to the view as well, as the outer request is below.
                disposable1.bindView(view)
            }
        disposable.bindView(view)
    }
}
