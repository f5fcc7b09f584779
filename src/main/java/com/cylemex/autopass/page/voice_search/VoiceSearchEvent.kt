/*
 * Models voice search outcomes: Start, Stopped, a Timeout with its search id, an Error wrapping a
 * SemanticError, or SearchSuccess with the SearchIntention and API waiting time; all but Stopped
 * carry recordResult.
 */
package com.cylemex.autopass.page.voice_search

import app.api.SemanticError
import com.cylemex.autopass.domain.model.SearchIntention

sealed class VoiceSearchEvent {
    data class Start(val recordResult: String) : VoiceSearchEvent()
    object Stopped : VoiceSearchEvent()
    data class Timeout(val searchId: String, val recordResult: String) : VoiceSearchEvent()
    data class Error(val aiServiceException: SemanticError, val recordResult: String) : VoiceSearchEvent()
    data class SearchSuccess(val searchIntention: SearchIntention, val recordResult: String, val apiWaitingTime: Int) : VoiceSearchEvent()
}
