/*
 * Shows a maintenance notice built from a MaintenanceModeConfig passed in the launch intent.
 * Callers open it through the companion start method, which packs the config into the intent
 * extras under Extras.CONFIG. onCreate reads it back and copies its title and content into the two
 * text views of the bound layout.
 */
package com.cylemex.autopass.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.cylemex.autopass.databinding.ActivityServerMaintenanceBinding
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import app.permission.activityViewBinding

class ServerMaintenanceActivity : AppCompatActivity() {
    private val binding: ActivityServerMaintenanceBinding by activityViewBinding(ActivityServerMaintenanceBinding::inflate)
    /**
     * Re-reads and casts the intent extra on each access, so the activity must be started with a
     * config under Extras.CONFIG or this cast throws.
     */
    private val serverMaintenanceConfig: MaintenanceModeConfig
        get() = intent.getSerializableExtra(Extras.CONFIG) as MaintenanceModeConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root must be set as the content view before its text views are filled in.
        setContentView(binding.root)

        binding.apply {
            serverMaintenanceConfig.let {
                titleView.text = it.title
                subtitleView.text = it.content
            }
        }
    }

    /**
     * Shared key, so the writer in start and the reader in the getter agree.
     */
    object Extras {
        const val CONFIG = "CONFIG"
    }

    companion object {
        fun start(
            activity: Activity,
            config: MaintenanceModeConfig,
        ) {
            activity.startActivity(
                Intent(
                    activity,
                    ServerMaintenanceActivity::class.java
                ).apply {
                    // bundleOf stores the config as a Serializable value, which is the form the
                    // getter reads back.
                    putExtras(
                        bundleOf(
                            Extras.CONFIG to config,
                        )
                    )
                }
            )
        }
    }
}
