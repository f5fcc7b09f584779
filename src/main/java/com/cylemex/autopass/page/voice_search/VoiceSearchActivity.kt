/*
 * Runs a voice search screen: Android's SpeechRecognizer reports to this activity through its
 * RecognitionListener callbacks, which hand partial and final text to VoiceSearchViewModel. Two
 * view model flows drive the rest: a Recognized uiState starts semantic parsing after a one-second
 * pause, and each resultState event goes to handleState, which opens a map search or shows a
 * dialog. The Compose screen reads those flows plus isListening and preorderState, and its
 * callbacks restart listening, open the upgrade or guide page, or request the microphone
 * permission. onPause cancels recognition and turns unfinished listening into an error, while
 * onResume resets finished results, rereads the permission and re-arms a collector that restarts
 * the microphone after a stop.
 */
package com.cylemex.autopass.page.voice_search

import app.base.BaseActivity
import app.base.MapActionPresenter as SessionManager
import app.base.showError as showApiError
import app.api.SemanticError
import app.ai.SearchIntentionModel as VoiceSearchQuery
import app.voicesearch.compose.VoiceSearchScreen
import util.openUrl as openLink
import app.core.PermissionPolicy
import app.config.AppConfig
import actiondialog.InfoDialog
import actiondialog.InfoDialog as MessageBox
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import app.permission.hasAudioPermission as isMicGranted
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import analytics.VoiceStatus
import logging.Logger
import com.cylemex.autopass.page.maps.special.MapSpecialItem

/**
 * Acts as its own RecognitionListener; startListening registers this instance on the recognizer
 * before every start, so all speech callbacks below arrive here.
 */
class VoiceSearchActivity : BaseActivity(), RecognitionListener {
    /**
     * Injected with this activity as its parameter; viewState hands the same instance to
     * BaseActivity.
     */
    private val repository: SessionManager by inject { parametersOf(this) }
    override val viewState: SessionManager get() = repository
    /**
     * Assigned in onCreate; startListening, onPause and the dispose block all use it, so none may
     * run before onCreate.
     */
    private lateinit var speechRecognizer: SpeechRecognizer
    private val viewModel: VoiceSearchViewModel by viewModel()
    /**
     * Holds the collector launched by the latest onResume so the next onResume can cancel it
     * before starting another.
     */
    private var microphoneRestart: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created once per activity; onPause only cancels the session so the same recognizer can
        // start again after resume, and the DisposableEffect below destroys it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        // Events whose take() yields null are skipped; the rest are shown through showApiError.
        viewModel.errors.observe(this) { event ->
            event.take()?.let { showApiError(it) }
        }
        lifecycleScope.launch {
            // The collector suspends for the full delay and the tracking calls, so later uiState
            // values wait; the search always uses the text captured from that Recognized state.
            viewModel.uiState.collect { state ->
                if (state is VoiceSearchState.Recognized) {
                    // Give the recognized text a moment on screen before searching with it
                    delay(1000L)
                    appSession.carVoiceAssistantTracker.trackHomeVoiceRecognitionDone(state.text)
                    viewModel.startParseSemantic(state.text)
                    appSession.carVoiceAssistantTracker.trackHomeLeave()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.resultState.collect { handleState(it) }
        }
        setContent {
            // A null isListening counts as not granted until setListening runs in onResume or
            // after a permission result.
            val isGranted = viewModel.isListening.collectAsState().value ?: false
            val uiState = viewModel.uiState.collectAsState().value
            val resultState = viewModel.resultState.collectAsState().value
            val isPreordered = viewModel.preorderState.collectAsState().value
            // Keyed on Unit, this runs once on first composition with the values read then; later
            // starts come from onResume's collector and the screen callbacks.
            LaunchedEffect(Unit) {
                if (isGranted && uiState is VoiceSearchState.Listening) {
                    startListening()
                }
            }
            // Stops and destroys the recognizer when the composition is disposed.
            DisposableEffect(Unit) {
                onDispose {
                    speechRecognizer.stopListening()
                    speechRecognizer.destroy()
                }
            }
            // Lambdas and values are passed by position, so reordering them changes which action
            // each screen control triggers.
            VoiceSearchScreen(
                {
                    if (resultState is VoiceSearchEvent.Stopped) {
                        appSession.carVoiceAssistantTracker.trackHomeLeave()
                        onBackPressedDispatcher.onBackPressed()
                    } else {
                        // When uiState is not Recognized the text is empty, so
                        // trackResultPageLeave gets ("", ""); with Recognized("coffee") it gets
                        // ("", "coffee").
                        val text = (uiState as? VoiceSearchState.Recognized)?.text ?: ""
                        appSession.carVoiceAssistantTracker.trackResultPageLeave("", text)
                        viewModel.clearDisposables()
                        startListening()
                    }
                },
                {
                    appSession.carVoiceAssistantTracker.trackHomeUpgradeClick(isPreordered)
                    // Preordered users get a message box whose button does nothing beyond closing;
                    // others are sent to the upgrade page.
                    if (isPreordered) {
                        MessageBox(this@VoiceSearchActivity) {
                            title("已成功預購升級方案")
                            message("感謝支持！我們已為您開通額外的免費體驗次數，作為預購禮✨\n\n請盡情探索車魔吉，並提供寶貴建議，幫助我們持續優化，一起打造更強大的行車智能助手！")
                            negativeText("知道了")
                            negativeClick { }
                        }.show()
                    } else {
                        openLink(AppConfig.upgradePage())
                    }
                },
                {
                    appSession.carVoiceAssistantTracker.trackHomeFeedbackClick()
                    openLink(AppConfig.guidePage())
                },
                resultState is VoiceSearchEvent.Stopped,
                isPreordered,
                uiState,
                isGranted,
                {
                    appSession.carVoiceAssistantTracker.trackHomeOpenMicPermissionClick()
                    // Request code 3 must match the check in onRequestPermissionsResult.
                    requestPermissions(PermissionPolicy.audioPermissions, 3)
                },
                {
                    viewModel.resetState()
                    startListening()
                }
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a search still in Start has its work cleared, so a pending request is dropped on
        // pause while finished results stay for onResume to handle.
        if (viewModel.resultState.value is VoiceSearchEvent.Start) {
            viewModel.clearDisposables()
        }
        // Listening or InProgress is turned into a recognition error before the recognizer is
        // cancelled below.
        if (viewModel.uiState.value is VoiceSearchState.InProgress ||
            viewModel.uiState.value is VoiceSearchState.Listening
        ) {
            viewModel.onRecognitionError()
        }
        speechRecognizer.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Success, Error and Timeout are reset on return so the screen starts fresh; Stopped and
        // Start are left as they are.
        if (viewModel.resultState.value is VoiceSearchEvent.SearchSuccess ||
            viewModel.resultState.value is VoiceSearchEvent.Error ||
            viewModel.resultState.value is VoiceSearchEvent.Timeout
        ) {
            viewModel.resetState()
        }
        // Read on every resume because the permission may have changed while the activity was
        // paused.
        val isGranted = isMicGranted()
        viewModel.setListening(isGranted)

        // Page-view status comes from the permission first, then from uiState; Idle counts as
        // failed recognition and any other state sends no page view.
        if (!isGranted) {
            appSession.carVoiceAssistantTracker.trackHomePageView(VoiceStatus.MICROPHONE_PERMISSION_NOT_GRANTED)
        } else if (viewModel.uiState.value is VoiceSearchState.Listening) {
            appSession.carVoiceAssistantTracker.trackHomePageView(VoiceStatus.WAITING_FOR_VOICE_INPUT)
        } else if (viewModel.uiState.value is VoiceSearchState.InProgress) {
            appSession.carVoiceAssistantTracker.trackHomePageView(VoiceStatus.VOICE_RECEIVING)
        } else if (viewModel.uiState.value is VoiceSearchState.Idle) {
            appSession.carVoiceAssistantTracker.trackHomePageView(VoiceStatus.VOICE_RECOGNITION_FAILED)
        }

        viewModel.updatePreorderState()
        // Restarts the microphone whenever the search has been stopped midway while the UI is
        // still in Listening. isGranted is the value read in this onResume, not a live value; the
        // collector of an earlier resume is cancelled, so one restart follows each stop.
        microphoneRestart?.cancel()
        microphoneRestart = lifecycleScope.launch {
            // combine emits once both flows have a value and again on each change of either, so
            // the restart needs Stopped and Listening together; a Stopped event alone does
            // nothing.
            combine(
                viewModel.resultState,
                viewModel.uiState
            ) { event, state -> event to state }
                .collect { (event, state) ->
                    when {
                        // 關鍵邏輯：如果狀態停在一半（Stopped），且當前是監聽狀態，立即重開 MIC
                        event is VoiceSearchEvent.Stopped && state is VoiceSearchState.Listening && isGranted -> {
                            startListening()
                        }
                    }
                }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Computed for all audio permissions before the request code is checked.
        val shouldShowRationale = PermissionPolicy.allShouldShowRationale(
            this,
            PermissionPolicy.audioPermissions
        )
        // All granted only marks the screen as listening; it does not start the recognizer.
        // Otherwise a short message appears when a rationale applies, else the permission dialog.
        if (requestCode == 3) {
            when {
                PermissionPolicy.allGranted(grantResults) -> viewModel.setListening(true)
                shouldShowRationale -> showErrorMessage("需要麥克風權限才能使用語音輸入")
                else -> this.showVoiceSearchPermissionDialog()
            }
        }
    }

    /**
     * Clears earlier input so partial results for this utterance start from empty.
     */
    override fun onBeginningOfSpeech() {
        Logger.tag("SpeechRecognizer").debug("onBeginningOfSpeech")
        appSession.carVoiceAssistantTracker.trackHomePageView(VoiceStatus.VOICE_RECEIVING)
        viewModel.clearInput()
    }

    override fun onEndOfSpeech() {
        Logger.tag("SpeechRecognizer").debug("onEndOfSpeech")
    }

    /**
     * Null, empty or all-blank lists are ignored so the shown text is not wiped; ["a", "b"]
     * becomes "a, b".
     */
    override fun onPartialResults(partialResults: Bundle?) {
        val matches = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (!matches.isNullOrEmpty() && matches.any { it.isNotBlank() }) {
            Logger.tag("SpeechRecognizer").debug("onPartialResults: $matches")
            viewModel.updatePartialInput(matches.joinToString(", "))
        }
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        Logger.tag("SpeechRecognizer").debug("onBufferReceived")
    }

    override fun onReadyForSpeech(params: Bundle?) {
        Logger.tag("SpeechRecognizer").debug("onReadyForSpeech")
    }

    override fun onError(error: Int) {
        // The message is only written to the log; the view model is told of the error without it.
        val errorMessage = when (error) {
            // No clear match. The service will send this error when no speech input was recognized.
            SpeechRecognizer.ERROR_NO_MATCH -> "No match"
            // Speech input timed out. The service will send this error when no speech input was detected.
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "Speech timeout"
            SpeechRecognizer.ERROR_AUDIO -> "Audio recording error"
            SpeechRecognizer.ERROR_CLIENT -> "Client side error"
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
            SpeechRecognizer.ERROR_NETWORK -> "Network error"
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout"
            SpeechRecognizer.ERROR_SERVER -> "error from server"
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RecognitionService busy"
            else -> "Didn't understand, please try again." // Catches all errors that are not listed above.
        }
        Logger.tag("SpeechRecognizer").debug("onError: $errorMessage")
        // ERROR_CLIENT and ERROR_RECOGNIZER_BUSY are only logged; every other code, including
        // unlisted ones, records a failed recognition and sends the view model into its error
        // path.
        if (error != SpeechRecognizer.ERROR_CLIENT && error != SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
            appSession.carVoiceAssistantTracker.trackHomePageView(VoiceStatus.VOICE_RECOGNITION_FAILED)
            viewModel.onRecognitionError()
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        Logger.tag("SpeechRecognizer").debug("onEvent: $eventType, $params")
    }

    override fun onResults(results: Bundle?) {
        val data = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        Logger.tag("SpeechRecognizer").debug("onResults: $data")
        // Only the first match is passed on; a null result bundle or list is ignored.
        data?.let { matches ->
            viewModel.onRecordResult(matches[0])
        }
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    /**
     * SearchSuccess opens the map search with a query built from the intention and recorded text;
     * Timeout shows a dialog that resets and listens again; Error branches on its exception type;
     * every other event is ignored.
     */
    private fun handleState(state: VoiceSearchEvent) {
        when (state) {
            is VoiceSearchEvent.SearchSuccess -> {
                appSession.carVoiceAssistantTracker.trackWaitPageView(
                    state.searchIntention.searchId,
                    state.recordResult,
                    state.apiWaitingTime
                )
                // Tracking of the wait page runs before the map opens and the result-page leave
                // right after, all in this one call.
                openSpecialMap(
                    MapSpecialItem.MochiSearchMap(
                        VoiceSearchQuery.create(
                            state.searchIntention,
                            state.recordResult
                        )
                    )
                )
                appSession.carVoiceAssistantTracker.trackResultPageLeave(
                    state.searchIntention.searchId,
                    state.recordResult
                )
            }

            is VoiceSearchEvent.Timeout -> {
                appSession.carVoiceAssistantTracker.trackTimeoutDialogPageView(
                    state.searchId,
                    state.recordResult
                )
                MessageBox(this) {
                    title("分析時間過長")
                    message("很抱歉，由於目前使用人數較多，導致語音分析速度變慢，請重新再試，感謝您的理解。")
                    negativeText("返回搜尋")
                    negativeClick {
                        viewModel.resetState()
                        startListening()
                    }
                }.show()
            }

            is VoiceSearchEvent.Error -> {
                // Two error types close the activity when dismissed, the unknown type offers the
                // upgrade page or closes, and a parse error returns to listening; other
                // SemanticError types show nothing.
                when (state.aiServiceException) {
                    is SemanticError.InvalidSemanticQuery -> {
                        MessageBox(this) {
                            title("已達到使用次數上限")
                            message("您在時間內使用次數已達上限。為確保服務品質，請一小時後再試。感謝您的理解與支持。")
                            negativeText("知道了")
                            negativeClick { finish() }
                        }.show()
                    }

                    is SemanticError.EmptySemanticQuery -> {
                        MessageBox(this) {
                            title("✨靈氣等待補給中✨")
                            message("很抱歉，目前「車魔吉」測試版使用量已達極限，稍後將重新開放使用，感謝您的理解和耐心。")
                            negativeText("知道了")
                            negativeClick { finish() }
                        }.show()
                    }

                    is SemanticError.UnknownSemanticError -> {
                        // 已達到免費使用上限
                        InfoDialog(this) {
                            title("已達到免費使用上限")
                            message("升級方案後即可繼續探索車魔吉的強大功能！")
                            positiveText("前往升級")
                            positiveClick { openLink(AppConfig.upgradePage()) }
                            negativeText("取消")
                            negativeClick { finish() }
                        }.show()
                    }

                    is SemanticError.SemanticParsedError -> {
                        // 語意解析錯誤
                        val searchId = state.aiServiceException.searchId
                        appSession.carVoiceAssistantTracker.trackNoResultDialogPageView(searchId, state.recordResult)
                        MessageBox(this) {
                            title("無法辨識此結果")
                            // trimIndent removes the shared indentation, so the message starts
                            // with the recorded text quoted on its own line.
                            message(
                                """
                                            麻吉剛說的：「${state.recordResult}」
    
                                            很抱歉，我們目前無法解析您的需求，已將此問題記錄下來，作為日後改進的參考。
                                        """.trimIndent()
                            )
                            negativeText("返回搜尋")
                            negativeClick {
                                viewModel.resetState()
                                startListening()
                            }
                        }.show()
                    }

                    else -> {}
                }

            }

            else -> {}
        }
    }

    /**
     * Builds a free-form recognition intent with partial results turned on, which is what makes
     * onPartialResults fire while the user speaks.
     */
    private fun startListening() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(RecognizerIntent.EXTRA_PROMPT, "請說出想要查詢的地點及服務類型")
        }

        // Set before each start so callbacks reach this activity even if another listener was
        // registered in between.
        speechRecognizer.setRecognitionListener(this)
        speechRecognizer.startListening(intent)
    }

    companion object {
        /**
         * Starts the screen with a plain explicit intent carrying no extras.
         */
        fun start(context: Activity) {
            val intent =
                Intent(context, VoiceSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
