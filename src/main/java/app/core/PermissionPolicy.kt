/*
 * Groups the permission arrays for location, notifications and audio, and checks them through
 * ContextCompat and ActivityCompat.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionPolicy {
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    val notificationPermissions = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS,
    )

    val audioPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
    )

    private fun anyTrue(results: List<Boolean>): Boolean = results.any { it }

    /**
     * Returns one result per permission, in the array's order.
     */
    fun checkSelfPermissions(context: Context, permissions: Array<String>): List<Int> {
        return permissions.map { ContextCompat.checkSelfPermission(context, it) }
    }

    /**
     * An empty grantResults array gives true, because all holds on no elements.
     */
    fun allGranted(grantResults: IntArray): Boolean =
        grantResults.map { it == PackageManager.PERMISSION_GRANTED }.all { it }

    /**
     * This is true only if every permission needs a rationale; an empty array also gives true.
     */
    fun allShouldShowRationale(activity: Activity, permissions: Array<String>): Boolean =
        permissions.map { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }.all { it }
}
