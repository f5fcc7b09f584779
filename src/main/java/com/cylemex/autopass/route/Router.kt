package com.cylemex.autopass.route

import com.cylemex.autopass.domain.model.poi.ActionWrapper
import events.EventBus

/** Route events go out on the app's EventBus. */
object Router {
    sealed class RouteEvent {
        data class Notification(val route: ActionWrapper) : RouteEvent()
    }

    fun post(event: RouteEvent) = EventBus.post(event)
}
