/*
 * Turns geofence broadcasts into a gas-station notification. onReceive accepts only the geofence
 * event action, parses the intent into a GeofenceEvent and passes it to the injected
 * GeofenceHandler. Each result the handler reports goes to showNotification. That method keeps
 * only station results, records the visit in the GasStationUseCase and builds the content.
 * postNotification then posts it through a high-importance channel with a tap intent that opens
 * NotificationRouterActivity. A station view is then tracked through the Coordinator.
 */
package com.cylemex.autopass.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import app.api.Notification as NotificationContent
import app.api.RemoteAction
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.page.NotificationRouterActivity
import app.config.AppConfig
import app.core.SystemClock
import app.geofence.GeofenceAction
import app.geofence.GeofenceEvent
import app.geofence.GeofenceHandler
import java.io.Serializable
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.Coordinator
import app.payment.GasStationUseCase

class GeofenceBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    private val geofenceManager: GeofenceHandler by inject()
    private val analytics: Coordinator by inject()
    private val stateStore: GasStationUseCase by inject()

    companion object {
        // Every station notification is posted under this one id, so a new one replaces one that
        // is still showing instead of stacking.
        private const val STATION_NOTIFICATION_ID = 123456
    }

    private fun showNotification(strategy: GeofenceAction, context: Context) {
        // Only a Handle result whose poi is a GasStation goes on; any other result returns here
        // without changing state, posting or tracking.
        if (strategy !is GeofenceAction.Handle || strategy.poi !is GasStation) {
            return
        }
        val station = strategy.poi
        val stationName = station.name

        val title = "歡迎光臨${stationName}⛳"

        val message: String?
        val remoteAction: RemoteAction?

        if (station.isSupportMochiPass) {
            message = context.getString(R.string.mochi_station_notification_message)
            remoteAction = RemoteAction.FenceEvent(FenceInfo(station.id,
                FenceInfo.FenceType.GasStationFenceType, stationName, AppConfig.analyticsUrl))
        } else {
            val url = stateStore.getPromotionUrl()
            message = context.getString(R.string.station_notification_message)
            remoteAction = RemoteAction.FenceEvent(FenceInfo(station.id,
                FenceInfo.FenceType.GasStationFenceType, stationName, url))
        }

        // State is written before posting: the last fetch time becomes now, and the station id is
        // removed from history and then added as visited.
        stateStore.setLastFetchTime(SystemClock().now())
        stateStore.removePoiFromHistory(station.id)

        stateStore.addVisitedPoi(station.id)
        // The "123456" string goes only into the content object; the system notification id comes
        // from STATION_NOTIFICATION_ID in postNotification.
        postNotification(context, NotificationContent("123456", null, title, message, remoteAction))
        analytics.boardTracker.trackLbsPushView(station.id, "gas_station", station.name)
    }

    private fun postNotification(context: Context, content: NotificationContent) {
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val mBuilder = NotificationCompat.Builder(context, "autopass")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, so this
            // runs on every post from API 26 on.
            mNotificationManager.createNotificationChannel(NotificationChannel(
                "autopass", "autopass", NotificationManager.IMPORTANCE_HIGH)
            )

            mBuilder.setChannelId("autopass")
        }

        val notificationAction = content.action

        // Tapping the notification opens NotificationRouterActivity, which gets this RemoteAction
        // back from the intent extras.
        val intent = NotificationRouterActivity.createPendingIntent(context, notificationAction)

        val icon = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_2)

        val bigTextStyle = NotificationCompat.BigTextStyle(mBuilder)
        bigTextStyle.bigText(content.message)
        val statusNotification = mBuilder.setContentTitle(content.title)
            .setContentText(content.message)
            .setSmallIcon(R.mipmap.ic_launcher_notification)
            .setLargeIcon(icon)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .setStyle(bigTextStyle)
            .setColor(Color.parseColor("#FF777777"))
            .build()

        mNotificationManager.notify(STATION_NOTIFICATION_ID, statusNotification)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are dropped before the intent is parsed.
        if (intent.action != "com.cylemex.autopass.action.ACTION_GEOFENCE_EVENT") {
            return
        }
        val geofenceEvent = GeofenceEvent.fromIntent(intent)
        Logger.debug("geofence event received $geofenceEvent")
        // The notification is shown from the callback, and the context captured from onReceive is
        // used there.
        geofenceManager.handleEvent(geofenceEvent, object : GeofenceHandler.Callback {
            override fun onResult(handleStrategy: GeofenceAction) {
                Logger.debug("geofence event handle result = $handleStrategy")
                showNotification(handleStrategy, context)
            }
        })
    }
}
