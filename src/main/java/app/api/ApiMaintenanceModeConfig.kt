/*
 * Wraps the service configuration stored under the JSON key "default", taking equality, hash and
 * text form all from that single configuration.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * @property defaultConfig alias of the "default" key.
 */
class ApiMaintenanceModeConfig {
    @SerializedName("default")
    lateinit var defaultConfig: ApiServiceConfig

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiMaintenanceModeConfig) return false

        if (defaultConfig != other.defaultConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Throws if defaultConfig was never set.
        return defaultConfig.hashCode()
    }

    override fun toString(): String {
        return "ApiMaintenanceModeConfig(default=$defaultConfig)"
    }
}
