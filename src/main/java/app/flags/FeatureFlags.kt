package app.flags

/**
 * Holds a single feature flag that is enabled by default.
 */
interface FeatureFlags {
    /**
     * Simple flag holder implementation.
     */
    companion object FlagHolder {
        /**
         * Never reassigned here, so isEnabled() always returns true.
         */
        private var enabled: Boolean = true

        /**
         * Returns whether the feature is enabled.
         */
        fun isEnabled(): Boolean = enabled
    }
}
