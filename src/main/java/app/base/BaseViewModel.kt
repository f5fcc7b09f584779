/*
 * Base for view models that keep Rx subscriptions and report failures through LiveData.
 * Disposables are handed in through onSuccess and released together when the view model is
 * cleared. handleError turns a Throwable into an ApiError and publishes it on errors, wrapped in
 * OneTimeValue, unless a caller-supplied handler takes an unprocessed error itself.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.permission.OneTimeValue
import tracking.Coordinator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
abstract class BaseViewModel : ViewModel(), KoinComponent, ResultListener {

    protected val service: Coordinator by inject()
    private val disposables = CompositeDisposable()
    val errors: MutableLiveData<OneTimeValue<ApiError>> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each subscription passed here stays alive until onCleared, so a long-lived stream registered
     * here is not disposed earlier.
     */
    override fun onSuccess(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Clears every disposable handed in through onSuccess before calling the parent onCleared().
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * When onUnprocessedError returns true, the error is treated as handled and nothing is posted.
     * Any other ApiError subtype is always posted to errors.
     */
    protected fun handleError(throwable: Throwable, onUnprocessedError: ((ApiError.UnprocessedError) -> Boolean)? = null) {
        val onError = { apiError: ApiError.UnprocessedError ->
            if (onUnprocessedError == null) {
                errors.setValue(OneTimeValue(apiError))
            } else if (!onUnprocessedError(apiError)) {
                errors.setValue(OneTimeValue(apiError))
            }
        }

        // Because setValue is used rather than postValue, LiveData requires this to run on the
        // main thread.
        val apiError = toApiError(throwable)
        if (apiError is ApiError.UnprocessedError) {
            onError(apiError)
        } else {
            errors.setValue(OneTimeValue(apiError))
        }
    }

}
