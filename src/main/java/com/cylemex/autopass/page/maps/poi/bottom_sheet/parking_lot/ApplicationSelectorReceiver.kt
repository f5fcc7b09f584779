/*
 * Handles the broadcast sent after the user picks a target in a share chooser. It works out a
 * display label for the chosen component from the intent's extras. It then reports a parking-lot
 * share, a gas-station share or both through a new Coordinator's service, logging the label each
 * time.
 */
package com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import tracking.Coordinator
import logging.Logger as Logger2

class ApplicationSelectorReceiver : BroadcastReceiver() {
    companion object {
        const val COPY_INTENT = "com.google.android.apps.docs.drive.clipboard.SendTextToClipboardActivity"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        // parking lot
        val parkingLotId = intent.getStringExtra("parkinglot_id")
        // selected app; the last extra that can be read decides the label
        val appLabel = intent.extras?.let { bundle ->
            var label: String? = null
            // Every extra is tried as a ComponentName. A value of another type throws
            // ClassCastException, which is caught and printed, so it leaves the label as it was.
            bundle.keySet().forEach { key ->
                try {
                    val component = bundle.get(key) as ComponentName
                    val pm = context?.packageManager
                    // The clipboard activity is matched by class name and gets a fixed label, so
                    // no PackageManager lookup is made for it.
                    label = if (component.className == COPY_INTENT) {
                        "複製到剪貼簿"
                    } else {
                        // A null context sets the label to null and overwrites any earlier one.
                        pm?.getApplicationLabel(pm.getApplicationInfo(component.packageName, PackageManager.GET_META_DATA))?.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            label
        }

        val coordinator = Coordinator()
        // The two checks are independent, so an intent carrying both ids reports two shares.
        // Without a label nothing is reported.
        if (parkingLotId != null && appLabel != null) {
            coordinator.service().shareParkingLot(parkingLotId, appLabel)
            Logger2.log(appLabel)
        }
        val gasStationId = intent.getStringExtra("gas_station_id")
        if (gasStationId != null && appLabel != null) {
            coordinator.service().shareGasStationSecondLayer(gasStationId, appLabel)
            Logger2.log(appLabel)
        }
    }
}
