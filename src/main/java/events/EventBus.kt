/*
 * Process-wide event bus over two RxJava subjects. post and observe use a stream that delivers
 * only events posted after subscribing, while postSticky and observeSticky replay the latest event
 * to each new subscriber; observers filter by class.
 */
package events

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import app.config.AppConfig
import io.reactivex.Observable
import logging.Logger

@SuppressLint("CheckResult")
object EventBus {
    private val publisher = PublishSubject.create<Any>()
    /**
     * Holds one latest value across all types, so a new subscriber filtering by class gets nothing
     * at once if the last sticky event was of another class.
     */
    private val stickyPublisher = BehaviorSubject.create<Any>()

    init {
        // enable event log
        if (AppConfig.isAlphaEnvironment()) {
            // Only non-sticky events are logged, and only in the alpha environment.
            publisher.subscribe {
                Logger.log(it.toString())
            }
        }
    }

    fun <T> observe(eventType: Class<T>): Observable<T> {
        return publisher.ofType(eventType)
    }

    fun <T> observeSticky(eventType: Class<T>): Observable<T> {
        return stickyPublisher.ofType(eventType)
    }


    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun postSticky(event: Any) {
        stickyPublisher.onNext(event)
    }

}
