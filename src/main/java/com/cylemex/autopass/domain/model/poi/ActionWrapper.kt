/*
 * Wraps an Action in a sealed set of variants, some carrying an id, a code or a notification
 * behavior, so callers can swap the inner action while keeping the variant and its extra fields.
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.Action

sealed class ActionWrapper(
    open val action: Action,
) {
    data class DeeplinkAction(override val action: Action) : ActionWrapper(action)
    data class LocalAction(override val action: Action) : ActionWrapper(action)
    data class BranchAction(override val action: Action) : ActionWrapper(action)
    data class NotificationAction(
        override val action: Action,
        val id: String,
        val systemNotificationBehavior: String?,
    ) : ActionWrapper(action)

    data class BoardAction(
        override val action: Action,
        val id: String,
        val code: String,
    ) : ActionWrapper(action)

    object None : ActionWrapper(Action.None)
    /**
     * Replaces only the wrapped action through each data class copy, keeping id, code and
     * notification behavior; None has no copy and is returned unchanged, still holding
     * Action.None.
     */
    fun copyByAction(action: Action): ActionWrapper {
        return when (this) {
            is DeeplinkAction -> this.copy(action = action)
            is LocalAction -> this.copy(action = action)
            is BranchAction -> this.copy(action = action)
            is NotificationAction -> this.copy(action = action)
            is BoardAction -> this.copy(action = action)
            is None -> this
        }
    }
}
