// Stand-in for androidx.paging:paging-rxjava2's RxPagedListBuilder (not among the served
// packages): builds a PagedList from the DataSource.Factory on the fetch scheduler, delivers page
// updates on the notify scheduler, and emits a new PagedList (from the last loaded key) whenever the
// current DataSource is invalidated.
package androidx.paging

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

class RxPagedListBuilder<Key, Value>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {
    private var boundaryCallback: PagedList.BoundaryCallback<Value>? = null
    private var notifyScheduler: Scheduler = AndroidSchedulers.mainThread()
    private var fetchScheduler: Scheduler = Schedulers.io()

    fun setBoundaryCallback(boundaryCallback: PagedList.BoundaryCallback<Value>?) = apply {
        this.boundaryCallback = boundaryCallback
    }

    fun setNotifyScheduler(scheduler: Scheduler) = apply { notifyScheduler = scheduler }

    fun setFetchScheduler(scheduler: Scheduler) = apply { fetchScheduler = scheduler }

    fun buildObservable(): Observable<PagedList<Value>> {
        val notify = notifyScheduler
        val fetch = fetchScheduler
        val notifyExecutor = Executor { notify.scheduleDirect(it) }
        val fetchExecutor = Executor { fetch.scheduleDirect(it) }
        return Observable.create<PagedList<Value>> { emitter ->
            var dataSource: DataSource<Key, Value>? = null
            var list: PagedList<Value>? = null
            lateinit var onInvalidated: DataSource.InvalidatedCallback
            fun build(): PagedList<Value> {
                var next: PagedList<Value>
                do {
                    dataSource?.removeInvalidatedCallback(onInvalidated)
                    val source = dataSourceFactory.create()
                    source.addInvalidatedCallback(onInvalidated)
                    dataSource = source
                    // The initial key is only the previous list's last key, null for the first
                    // list. This stub has no setInitialLoadKey, unlike the library's builder,
                    // which takes an initial key from the caller.
                    @Suppress("UNCHECKED_CAST")
                    next = PagedList.Builder(source, config)
                        .setNotifyExecutor(notifyExecutor)
                        .setFetchExecutor(fetchExecutor)
                        .setBoundaryCallback(boundaryCallback)
                        .setInitialKey(list?.lastKey as Key?)
                        .build()
                } while (next.isDetached)
                list = next
                return next
            }
            onInvalidated = DataSource.InvalidatedCallback {
                if (!emitter.isDisposed) fetch.scheduleDirect { emitter.onNext(build()) }
            }
            emitter.setCancellable { dataSource?.removeInvalidatedCallback(onInvalidated) }
            emitter.onNext(build())
        }.subscribeOn(fetch).observeOn(notify)
    }
}
