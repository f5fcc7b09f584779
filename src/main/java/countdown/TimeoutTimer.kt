/*
 * Calls callback.onTimeout once, five seconds after start, unless cancel or release clears the
 * timer first. Each start clears any pending timer, so calling it again restarts the full delay.
 */
package countdown

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber
class TimeoutTimer(
    private val callback: Callback
) {

    interface Callback {
        fun onTimeout()
    }

    private val disposables = CompositeDisposable()

    fun cancel() = disposables.clear()

    fun start() {
        disposables.clear()
        // No observeOn is applied, so onTimeout runs on RxJava's computation scheduler thread, not
        // on the main thread.
        val disposable = Completable
            .timer(SECONDS_TIMEOUT, TimeUnit.SECONDS)
            .subscribe({
                callback.onTimeout()
            }, {
                Timber.e(it, "timer count down error")
            })
        disposables.add(disposable)
    }

    fun release() = disposables.clear()

    companion object {
        private const val SECONDS_TIMEOUT = 5L
    }
}
