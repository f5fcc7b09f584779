/*
 * Turns a JSON confirm-leave event sent by the web page into either Idle or a RequestConfirm that
 * carries the dialog's four texts. parse is the only entry point, and it wraps every failure, from
 * Gson or from the checks below, in one Throwable.
 */
package com.cylemex.autopass.page.web

import com.google.gson.Gson
sealed class ConfirmDialogState {

    companion object {
        fun parse(json: String): ConfirmDialogState {
            return try {
                val action = Gson().fromJson(json, ConfirmLeaveEvent::class.java)

                if (!action.enabled) {
                    return Idle
                }

                // An enabled event with a null message throws IllegalStateException here, which
                // the catch below rewraps.
                checkNotNull(action.message).let {
                    RequestConfirm(title = it.title, description = it.description, confirm = it.confirm, cancel = it.cancel)
                }
            }
            catch (cause: Throwable) {
                throw Throwable(message = "cannot parse ConfirmLeaveEvent", cause = cause)
            }
        }
    }

    object Idle: ConfirmDialogState()
    data class RequestConfirm(
        private val title: String,
        private val description: String,
        private val confirm: String,
        private val cancel: String,
    ): ConfirmDialogState()
}
