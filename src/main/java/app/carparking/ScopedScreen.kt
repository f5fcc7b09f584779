/*
 * Gives car screens a shared base that ties Rx subscriptions and a tracker view model to the
 * screen lifecycle.
 */
package app.carparking

import app.base.ResultListener
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinComponent
import tracking.Coordinator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class ScopedScreen(carContext: CarContext) : Screen(carContext), KoinComponent, ResultListener, DefaultLifecycleObserver {
    private val disposables = CompositeDisposable()

    private val holder = Coordinator()

    /**
     * Created once per screen from that screen's own Coordinator; tracker refers to the same
     * object.
     */
    protected val viewModel = holder.create()

    protected val tracker = viewModel

    /**
     * Subscriptions reported here are collected so that onDestroy can end them all at once.
     */
    override fun onSuccess(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Runs only if the subclass registered itself through addLifecycleObserver, as MapScreen does.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposables.dispose()
        super.onDestroy(owner)
    }

    protected fun addLifecycleObserver(observer: DefaultLifecycleObserver) {
        lifecycle.addObserver(observer)

    }
}
