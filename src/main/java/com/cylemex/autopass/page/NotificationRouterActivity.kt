/*
 * Receives the tap from a station notification and forwards its RemoteAction into the app.
 * createPendingIntent packs the action into an extra that onCreate reads back. A missing action
 * closes the activity at once. Otherwise GeofenceNotificationHandler handles the action. It is
 * then routed through the MapActionPresenter when the app already has created activities, or
 * through the splash screen when it does not. The activity finishes inside onCreate in every path.
 */
package com.cylemex.autopass.page

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.api.ActionMapper
import app.api.RemoteAction
import com.cylemex.autopass.base.App
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.splash.SplashActivity
import app.core.GeofenceNotificationHandler
import java.util.Random
import org.koin.android.ext.android.inject
import app.base.BaseActivity
import app.base.MapActionPresenter
import app.payment.GasStationUseCase

class NotificationRouterActivity : BaseActivity() {
    private val lifecycleDelegate = MapActionPresenter(this)
    private val stateStore : GasStationUseCase by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val router: GeofenceNotificationHandler by lazy {
        GeofenceNotificationHandler(appSession.boardTracker, stateStore)
    }

    companion object {
        private const val EXTRA_NOTIFICATION_ACTION = "notification_action"

        fun createPendingIntent(context: Context, notificationAction: RemoteAction): PendingIntent {
            val intent = Intent(context, NotificationRouterActivity::class.java)
            intent.setPackage(context.packageName)
            val bundle = bundleOf(EXTRA_NOTIFICATION_ACTION to notificationAction)
            intent.putExtras(bundle)
            // PendingIntents match without regard to extras, so a fixed request code would make
            // FLAG_UPDATE_CURRENT overwrite an older notification's action. A random code keeps
            // them apart unless two draws collide.
            return PendingIntent.getActivity(context,
                Random().nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    override val viewState: MapActionPresenter
        get() = lifecycleDelegate

    private fun isLaunchedFromHistory(): Boolean {
        // A null intent counts as not launched from history.
        return intent?.let {
            (it.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        } ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a RemoteAction, ends the activity here.
        val action = intent?.getSerializableExtra(EXTRA_NOTIFICATION_ACTION) as? RemoteAction
        if (action == null) {
            finish()
            return
        }
        router.handleAction(action, object : GeofenceNotificationHandler.Callback {
            override fun onComplete() {
                stateStore.removePoiFromHistory("")
            }
        })

        // A count of zero sends the action to the splash screen along with the history flag. Any
        // other count builds a wrapper and routes it through the presenter, using "-1" when
        // action.code is null.
        if (App.instance.createdActivityCount != 0) {
            val wrapper = ActionWrapper.NotificationAction(ActionMapper.toAction(action), action.code ?: "-1", action.text)
            viewState.routeActionWrapper(wrapper)
        } else {
            SplashActivity.startActivity(this, action, isLaunchedFromHistory())
        }
        finish()
    }
}
