package app.base

import androidx.lifecycle.MutableLiveData as B_2
import androidx.lifecycle.ViewModel as W_2
import app.permission.OneTimeValue
import tracking.Coordinator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable as a_2
import io.reactivex.disposables.Disposable as b_2

abstract class BaseViewModel : W_2(), KoinComponent, ResultListener {

    protected val service: Coordinator by inject()
    private val disposables = a_2()
    val errors: B_2<OneTimeValue<ApiError>> = B_2()
    val loading: B_2<Boolean> = B_2()

    override fun onSuccess(disposable: b_2) {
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
     * Every error becomes a single OneTimeValue on errors. An UnprocessedError is held back only
     * when onUnprocessedError exists and returns true.
     */
    protected fun handleError(throwable: Throwable, onUnprocessedError: ((ApiError.UnprocessedError) -> Boolean)? = null) {
        val onError = { apiError: ApiError.UnprocessedError ->
            if (onUnprocessedError == null) {
                errors.setValue(OneTimeValue(apiError))
            } else if (!onUnprocessedError(apiError)) {
                errors.setValue(OneTimeValue(apiError))
            }
        }

        val apiError = toApiError(throwable)
        if (apiError is ApiError.UnprocessedError) {
            onError(apiError)
        } else {
            errors.setValue(OneTimeValue(apiError))
        }
    }

}
