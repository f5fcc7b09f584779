package com.cylemex.autopass.data.model

import app.api.ActionMapper
import app.api.RemoteAction
import com.cylemex.autopass.domain.model.poi.ActionWrapper

/** A notification's action: the RemoteAction that NotificationRouterActivity reads from the same extra. */
typealias NotificationAction = RemoteAction

/** The action as a route, wrapped as NotificationRouterActivity wraps it; a missing code becomes "-1". */
fun NotificationAction.toRoute(): ActionWrapper =
    ActionWrapper.NotificationAction(ActionMapper.toAction(this), code ?: "-1", text)
