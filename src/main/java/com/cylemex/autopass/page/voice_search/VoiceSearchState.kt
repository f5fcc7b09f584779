/*
 * Models voice recognition states: Idle, Listening, InProgress with partial input, Recognized with
 * final text, or RecognitionError.
 */
package com.cylemex.autopass.page.voice_search

sealed class VoiceSearchState {
    object Idle : VoiceSearchState()
    object Listening : VoiceSearchState()
    data class InProgress(val partialInput: String) : VoiceSearchState()
    data class Recognized(val text: String) : VoiceSearchState()
    object RecognitionError : VoiceSearchState()
}
