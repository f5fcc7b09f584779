/*
 * Turns dispatched actions into a stream of UI states: each action is pushed into a
 * BehaviorSubject, mapped to a reducer that computes the next state from the stored one, and the
 * result is saved and handed to the callback on the main thread. The subscription made by
 * observeUiState is passed to deliverTo with this presenter as listener, onSuccess collects
 * disposables, and clear disposes them all. Because the subject replays its latest action, an
 * action dispatched before observeUiState is still reduced once the stream is subscribed.
 */
package barcode.ui

import logging.Logger as Logger2
import app.base.ResultListener
import app.base.deliverTo
import app.barcode.reducer.AuthEndedJustRefreshReducer
import app.barcode.reducer.AuthEndedReducer
import app.barcode.reducer.BarcodeReducer
import app.barcode.reducer.BarcodeRequestErrorReducer
import app.barcode.reducer.BarcodeRequestReducer
import app.barcode.reducer.BarcodeRequestSuccessfulReducer
import app.barcode.reducer.BarcodeScanSuccessfulReducer
import app.barcode.reducer.ExpiredReducer
import app.barcode.reducer.RefreshBarcodeReducer
import app.barcode.reducer.ScanFailedReducer
import app.barcode.reducer.ScanStartedReducer
import app.barcode.reducer.ScanTimeoutReducer
import app.barcode.reducer.TerminatedReducer
import app.barcode.reducer.UpdateBottomHintReducer
import app.barcode.reducer.UpdateUiStateReducer
import app.payment.barcode2.NorraRioUiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BarcodePresenter : ResultListener {

    private val disposables = CompositeDisposable()
    private val actionSubject = BehaviorSubject.create<NorraRioAction>()
    /**
     * Shared current state; each reduction reads it and overwrites it, and clear does not reset
     * it, so a later observeUiState continues from the last state.
     */
    private var uiState = NorraRioUiState.empty

    override fun onSuccess(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Disposes held subscriptions but keeps the subject and uiState.
     */
    fun clear() {
        disposables.clear()
    }

    fun dispatch(action: NorraRioAction) {
        actionSubject.onNext(action)
    }

    /**
     * An error thrown in a reducer is logged and ends this stream, after which no further states
     * arrive until observeUiState is called again.
     */
    fun observeUiState(callback: (NorraRioUiState) -> Unit) {
        val disposable = actionSubject
                .map {
                    // The when is an exhaustive expression over the sealed action type, so a new
                    // action will not compile without a branch here. Object actions map to shared
                    // reducers, and data actions build one from their payload via Factory.create.
                    val reducer: BarcodeReducer = when (it) {
                        is NorraRioAction.RequestBarcode -> BarcodeRequestReducer
                        is NorraRioAction.BarcodeRequestError -> BarcodeRequestErrorReducer.Factory.create(it)
                        is NorraRioAction.BarcodeRequestSuccessful -> BarcodeRequestSuccessfulReducer.Factory.create(it)
                        NorraRioAction.ResetBarcode -> ExpiredReducer
                        is NorraRioAction.RefreshBarcode -> RefreshBarcodeReducer.Factory.create(it)
                        NorraRioAction.RetryRequest -> AuthEndedJustRefreshReducer
                        NorraRioAction.ExpireBarcode -> AuthEndedReducer
                        NorraRioAction.ScanStarted -> ScanStartedReducer
                        NorraRioAction.ScanTimeout -> ScanTimeoutReducer
                        NorraRioAction.ScanFailed -> ScanFailedReducer
                        is NorraRioAction.BarcodeScanSuccessful -> BarcodeScanSuccessfulReducer.Factory.create(it)
                        NorraRioAction.EndAuth -> TerminatedReducer
                        is NorraRioAction.UpdateUiState -> UpdateUiStateReducer.Factory.create(it)
                        is NorraRioAction.UpdateBottomHint -> UpdateBottomHintReducer.Factory.create(it)
                    }
                    // Storing the result before returning makes the next action reduce from this
                    // state rather than the previous one.
                    reducer.reduce(uiState).also { uiState = it }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback(it)
                }, {
                    Logger2.error(it, "action handle error")
                })
        disposable.deliverTo(this)
    }
}
