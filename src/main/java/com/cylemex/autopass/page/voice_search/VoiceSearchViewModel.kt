/*
 * Keeps the voice search screen's state in StateFlows. Speech recognition callbacks update
 * uiState, and startParseSemantic sends the recognized text through an AI availability check and
 * intention extraction, then reports the outcome in resultState. The listening flag and the
 * preorder flag are set on their own. Parse subscriptions go into disposables, which
 * clearDisposables empties; the login check is handed to deliverTo instead.
 */
package com.cylemex.autopass.page.voice_search

import androidx.lifecycle.viewModelScope
import app.api.SemanticError
import app.base.BaseViewModel
import app.base.deliverTo
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.SearchIntention
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class VoiceSearchViewModel(
    private val poiUseCase: PoiUseCase,
    private val userInfoUseCase: UserProfileUseCase
) : BaseViewModel() {
    /**
     * Stays null until setListening is first called.
     */
    val isListening = MutableStateFlow<Boolean?>(null)
    val uiState = MutableStateFlow<VoiceSearchState>(VoiceSearchState.Listening)
    val resultState = MutableStateFlow<VoiceSearchEvent>(VoiceSearchEvent.Stopped)
    /**
     * Holds the login result from updatePreorderState and stays false until that result arrives.
     */
    val preorderState = MutableStateFlow(false)
    val disposables = CompositeDisposable()

    fun setListening(listening: Boolean) {
        isListening.value = listening
    }

    /**
     * The subscription goes to deliverTo, not to disposables, so clearDisposables does not cancel
     * it.
     */
    fun updatePreorderState() {
        viewModelScope.launch {
            userInfoUseCase.isLoggedIn().subscribe({
                preorderState.value = it
            }, { handleError(it) }).deliverTo(this@VoiceSearchViewModel)
        }
    }

    /**
     * Also runs from doFinally when a parse ends by success, error or disposal, so resultState
     * returns to Stopped after each outcome is set.
     */
    fun resetState() {
        resultState.value = VoiceSearchEvent.Stopped
        uiState.value = VoiceSearchState.Listening
    }

    fun clearDisposables() {
        disposables.clear()
    }

    fun onRecordResult(recordResult: String) {
        uiState.value = VoiceSearchState.Recognized(recordResult)
    }

    fun onRecognitionError() {
        uiState.value = VoiceSearchState.RecognitionError
    }

    fun startParseSemantic(recordResult: String) {
        viewModelScope.launch {
            delay(500)
            resultState.value = VoiceSearchEvent.Start(recordResult)
            // Taken after the delay, so the 500 ms wait is not counted in waitTime.
            val start = System.currentTimeMillis()
            val disposable = userInfoUseCase.isAiServiceObtainable()
                .flatMap { poiUseCase.extractSearchIntention(recordResult) }
                // The result is delivered no sooner than one second after the request
                .zipWith(
                    io.reactivex.Single.timer(1, TimeUnit.SECONDS),
                    BiFunction<SearchIntention, Long, SearchIntention> { intention, _ ->
                        intention
                    })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { resetState() }
                .subscribe({
                    // Elapsed time in whole seconds, rounded: 1499 ms gives 1 and 1500 ms gives 2.
                    // Because of the timer zip this is at least 1.
                    val waitTime = ((System.currentTimeMillis() - start) / 1000.0f).roundToInt()
                    resultState.value = VoiceSearchEvent.SearchSuccess(it, recordResult, waitTime)
                }, {
                    when (it) {
                        is PoiUseCase.AiServiceTimeoutException -> {
                            resultState.value =
                                VoiceSearchEvent.Timeout(it.searchId, recordResult)
                        }
                        is SemanticError -> {
                            resultState.value = VoiceSearchEvent.Error(it, recordResult)
                        }
                        is HttpException -> {
                            // A 429 response is shown as InvalidSemanticQuery rather than passed
                            // to handleError.
                            if (it.code() == 429) {
                                // Display error that SemanticError.InvalidSemanticQuery does
                                resultState.value =
                                    VoiceSearchEvent.Error(
                                        SemanticError.InvalidSemanticQuery,
                                        recordResult
                                    )
                            } else {
                                handleError(it)
                            }
                        }
                        else -> {
                            handleError(it)
                        }
                    }
                })
            // Registering the subscription lets clearDisposables cancel a parse still in flight,
            // and doFinally then resets the state.
            disposable.addTo(disposables)
        }
    }

    fun clearInput() {
        // Clears the text by switching to InProgress with an empty string, not back to Listening.
        uiState.value = VoiceSearchState.InProgress("")
    }

    fun updatePartialInput(partialInput: String) {
        uiState.value = VoiceSearchState.InProgress(partialInput)
    }

    fun refreshUserInfo() {
        userInfoUseCase.clearCache()
    }
}
