package branchlink

import android.net.Uri
import android.os.Bundle

import app.base.BaseView

import com.cylemex.autopass.domain.model.MaintenanceModeConfig

internal interface HomeView: BaseView {
    fun showUpdateDialog()
    fun isLocationEnabled(): Boolean
    fun finishView2()
    /**
     * Nullable, so callers must handle a view with no saved state.
     */
    fun getSavedState(): Bundle?
    fun getDeepLink(): Uri?
    fun showMaintenance(config: MaintenanceModeConfig)
}
