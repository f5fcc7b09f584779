/*
 * Turns a broadcast that carries a serialized NotificationAction into navigation. The action
 * becomes a route, which is first posted as a notification route event. If any activity is counted
 * as running, the route is navigated in place; otherwise the splash screen is launched with the
 * action. Intents without such an extra are ignored.
 */
package com.cylemex.autopass.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cylemex.autopass.data.model.NotificationAction
import com.cylemex.autopass.data.model.toRoute
import com.cylemex.autopass.page.splash.SplashActivity
import com.cylemex.autopass.route.RouteNavigator
import com.cylemex.autopass.route.Router
import timber.log.Timber
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Timber.d("on receive notification")
        val notificationAction = intent?.extras?.getSerializable("notification_action")
        if (notificationAction is NotificationAction) {
            val route = notificationAction.toRoute()

            Router.post(Router.RouteEvent.Notification(route))

            // A count of zero means there is no live activity to navigate from, so the splash path
            // is taken.
            val isAppAlive = App.instance().activityCount() != 0

            Timber.d("on receive app is alive: $isAppAlive")
            if (isAppAlive) {
                RouteNavigator(route, context).navigate()
            } else {
                SplashActivity.startActivity(context, notificationAction, false)
            }
        }
    }
}
