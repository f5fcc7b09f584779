/*
 * Contract for the home screen: update and maintenance dialogs, location check, finishing, saved
 * state and the incoming deep link.
 */
package branchlink

import android.net.Uri
import android.os.Bundle

import app.base.BaseView

import com.cylemex.autopass.domain.model.MaintenanceModeConfig

interface HomeView: BaseView {
    fun showUpdateDialog()
    fun isLocationEnabled(): Boolean
    fun finishView()
    val savedState: Bundle?
    val deepLink: Uri?
    fun showMaintenance(config: MaintenanceModeConfig)
}
