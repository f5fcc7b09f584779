package events

import io.reactivex.subjects.BehaviorSubject as a_2
import io.reactivex.subjects.PublishSubject as b_2
import android.annotation.SuppressLint
import app.config.AppConfig
import io.reactivex.Observable as n_2
import logging.Logger

/**
 * The log subscription covers only the non-sticky stream and exists only in the alpha environment,
 * so sticky posts are never logged.
 */
@SuppressLint("CheckResult")
object EventBus {
    private val publisher = b_2.create<Any>()
    private val stickyPublisher = a_2.create<Any>()

    init {
        // enable event log
        if (AppConfig.isAlphaEnvironment()) {
            publisher.subscribe {
                Logger.log(it.toString())
            }
        }
    }

    /**
     * Delivers only events that are instances of eventType, already cast to T.
     */
    fun <T> observe(eventType: Class<T>): n_2<T> {
        return publisher.ofType(eventType)
    }

    fun <T> observeSticky(eventType: Class<T>): n_2<T> {
        return stickyPublisher.ofType(eventType)
    }


    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun postSticky(event: Any) {
        stickyPublisher.onNext(event)
    }

}
