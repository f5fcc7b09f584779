package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** Where work off the main thread runs: network and disk calls go to the I/O pool. */
object SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()

    fun background(): Scheduler = Schedulers.io()
}
