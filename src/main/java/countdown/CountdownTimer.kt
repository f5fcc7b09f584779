/*
 * Runs a once-per-second countdown and reports each remaining-seconds value, and then expiry, on
 * the Android main thread. start replaces any running countdown, and cancel or release stop it.
 * Both only clear the composite, so the same instance can be started again afterwards.
 */
package countdown

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import timber.log.Timber
class CountdownTimer(
    private val onTick: (Int) -> Unit,
    private val onExpired: () -> Unit
) {
    private val disposables = CompositeDisposable()

    fun cancel() {
        this.disposables.clear()
    }

    fun start(countdownSeconds: Int) {
        this.disposables.clear()

        // Emits 0 up to countdownSeconds-1, the first at once and then one per second. For 3, the
        // ticks show 2, 1 and 0 at about 0, 1 and 2 seconds, and onExpired follows right after the
        // 0 tick. A count of 0 completes with no tick, and a negative count makes intervalRange
        // throw from start.
        val disposable = Observable.intervalRange(
            0,
            countdownSeconds.toLong(),
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Seconds left after this tick, never below zero
                val displayCount = max(countdownSeconds - (it + 1), 0L)
                onTick.invoke(displayCount.toInt())
            }, {
                // On error only a warning is logged, and onExpired is not called.
                Timber.w(it, "count down timer error")
            }, {
                onExpired.invoke()
            })
        this.disposables.add(disposable)
    }

    fun release() {
        this.disposables.clear()
    }
}
