/*
 * Records analytics for a tapped notification action. Fence events log the point's id, type and
 * name and then signal the callback, while remote actions log a push click under their code. The
 * callback is only invoked on the fence branch, and any other action type does nothing.
 */
package app.core

import analytics.BulletinAnalytics
import app.api.RemoteAction
import app.payment.GasStationUseCase

class GeofenceNotificationHandler(
    private val notificationEvent: BulletinAnalytics,
    private val fenceUseCase: GasStationUseCase
) {

    interface Callback {
        fun onComplete()
    }

    fun handleAction(notificationAction: RemoteAction, callback: Callback) {
        when (notificationAction) {
            is RemoteAction.FenceEvent -> {
                notificationEvent.trackLbsPushClick(
                    notificationAction.fenceInfo.poiId,
                    notificationAction.fenceInfo.typeName,
                    notificationAction.fenceInfo.name
                )
                callback.onComplete()
            }

            is RemoteAction.Remote -> {
                // A null code is logged as the string "null"; the code "123456" logs nothing and
                // never reaches processGPSPush.
                when (val code = notificationAction.code) {
                    null -> {
                        processGPSPush(notificationAction, "null")
                    }
                    "123456" -> {
                        // do nothing
                    }
                    else -> {
                        processGPSPush(notificationAction, code)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Missing text is sent as "null", and the last argument is whatever isDefaultDistributor
     * returns at the moment of the click.
     */
    private fun processGPSPush(notificationAction: RemoteAction.Remote, actionCode: String) {
        notificationEvent.trackPushClick(
            actionCode, notificationAction.text ?: "null",
            notificationAction.type, notificationAction.payload, fenceUseCase.isDefaultDistributor()
        )
    }
}
