/*
 * Picks the maintenance notice to show. It uses the Android-specific entry when that entry is
 * enabled, and otherwise the shared all entry.
 */
package app.mapper

import app.api.ApiMaintenanceModeConfig
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import timber.log.Timber
internal object MaintenanceModeConfigMapper : (ApiMaintenanceModeConfig) -> MaintenanceModeConfig {
    override fun invoke(config: ApiMaintenanceModeConfig): MaintenanceModeConfig {
        Timber.d("maintenance mode config=$config")
        // A missing or disabled all entry throws even when an enabled android entry exists. The
        // android entry can therefore only override an all entry that is enabled.
        val apiConfig = config.defaultConfig.all.takeIf { it?.enabled == true }
                ?: throw IllegalStateException("maintenance config not found")
        // A null or disabled android entry falls through to the all entry's title and content.
        config.defaultConfig.android?.takeIf { it.enabled }?.let {
            return MaintenanceModeConfig(it.title, it.content, it.enabled)
        }
        return MaintenanceModeConfig(apiConfig.title, apiConfig.content, apiConfig.enabled)
    }
}
