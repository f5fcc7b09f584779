package com.cylemex.autopass.route

import android.content.Context
import app.payment.ActionExecutor
import app.payment.ActionStack
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Hands a route to the running app: it joins the shared action stack, as a screen's
 * routeActionWrapper does, and the screen in front runs it from there.
 */
class RouteNavigator(private val route: ActionWrapper, private val context: Context) : KoinComponent {
    fun navigate() {
        // Only pushes; the executor is never asked to run anything here.
        val noExecutor = object : ActionExecutor {
            override fun execute(actionWrapper: ActionWrapper) {}
        }
        get<ActionStack> { parametersOf(noExecutor) }.pushAction(route)
    }
}
