/*
 * Exposes each stored setting as a Kotlin property delegated to a PreferenceProperty built by
 * PreferenceStore.PreferenceFactory from a key, a default and the context, so reads and writes go
 * through that delegate rather than through fields here. Properties are grouped by feature, and
 * each delegate takes its default when the instance is constructed. clearAll empties the
 * "autopass" SharedPreferences file directly, while resetTransientState writes two properties back
 * to their declared defaults through their delegates.
 */
package app.prefs

import android.content.Context
import app.config.AppConfig

/**
 * Typed accessors for the app's persisted preferences.
 */
class AppPreferences(val context: Context) {

    // ── Authentication & member data ─────────────────────────────────

    var accessToken: String by createPreference("access_token", "")
    var refreshToken: String by createPreference("refresh_token", "")
    var expiresIn: Long by createPreference("expires_in", 0L)
    var scopes: String by createPreference("scopes", "")
    /** The signed-in member (Java-serialized, Base64), kept with the tokens so that a new process has it from the start. */
    var me: String by createPreference("me", "")
    /** The push token last registered with the backend for this device; "" while none is. */
    var pushToken: String by createPreference("push_token", "")

    // ── Car / parking ────────────────────────────────────────────────

    var autoPayingTipShowed: Boolean by createPreference("new_auto_paying_tip_showed", false)
    /**
     * Collections such as this one are kept as a single string whose default "[]" is empty-list
     * text; the property is typed String, so any parsing and re-serializing happens outside this
     * class.
     */
    var carPlates: String by createPreference("car_plates", "[]")

    // ── Location ─────────────────────────────────────────────────────

    var latestKnownPosition: String by createPreference(
        "latest_known_position", "25.0471732,121.5173276"
    )
    /**
     * The default is a comma-separated pair of numbers that differs from latestKnownPosition's
     * default, so the two do not read the same before either is written.
     */
    var latestKnownMapPosition: String by createPreference(
        "latest_known_map_position", "25.0629347,121.5247712"
    )

    // ── Place history & POI collections ──────────────────────────────

    var placeHistory: String by createPreference("place_history", "[]")
    var lastReportTimestamp: Long by createPreference("last_report_timestamp", 0L)
    var poiCollections: String by createPreference("poi_collections", "[]")

    // ── Board ────────────────────────────────────────────────────────

    var clickBoardIds: String by createPreference("board_ids", "[]")
    /**
     * These key names drop the "click" prefix of the properties; the key string, not the property
     * name, is what reaches the store, so renaming a property keeps its entry while editing a key
     * points it at a different entry.
     */
    var clickWebBoardIds: String by createPreference("web_board_ids", "[]")

    // ── Misc ─────────────────────────────────────────────────────────

    var clickedGasPaymentItem: Boolean by createPreference("clicked_gas_payment_item", false)
    var lastVersion: String by createPreference("last_version", "")
    var clickedReceipt: Boolean by createPreference("clicked_receipt", false)
    var orderTransactionEnabled: Boolean by createPreference("order_transaction_enabled", false)
    var lastFenceTimestamp: Long by createPreference("last_fence_timestamp", 0L)
    var lastFenceTriggeredPoiId: String by createPreference("last_fence_triggered_poi_id", "")
    var lastGasStations: String by createPreference("last_gas_stations", "[]")
    var fakeGpsLocation: String by createPreference("fake_gps", "25.0629347,121.5247712")
    var fakeGpsEnabled: Boolean by createPreference("fake_gps_enabled", false)
    var bootstrap: String by createPreference("bootstrap", "")
    var linePayAccount: String by createPreference("line_pay_account", "")
    var refuelingNotificationIds: String by createPreference("refueling_notification_ids", "[]")
    var clickedTaipeiPolicyHint: Boolean by createPreference("clicked_taipei_policy_hint", false)
    var shownDashboardTutorial: Boolean by createPreference("shown_dashboard_tutorial", false)
    var fencePoisHistory: String by createPreference("fence_pois_history", "[]")
    var enableBiometric: Boolean by createPreference("enabled_biometric_auth", false)
    /**
     * Defaults to "-1" rather than the empty string that most String properties here use, so a
     * check for "" will not match its unwritten state.
     */
    var selfServiceRefuelingUbn: String by createPreference("self_service_refueling_ubn", "-1")
    var cacheCreditCardCategories: String by createPreference("cache_credit_card_categories", "[]")
    var parkingTipsShowed: Boolean by createPreference("parking_tips_showed", false)
    var userInstalledVersion: String by createPreference("user_installed_version", "")
    /** The Branch link the app was last opened from. */
    var referringLink: String by createPreference("referring_link", "")
    var isPoiBottomSheetTutorialShowed: Boolean by createPreference("is_poi_bottom_sheet_tutorial_showed", false)
    var isVoiceSearchTutorialShowed: Boolean by createPreference("voice_search_tutorial_showed", false)
    var isRequestBackgroundLocationPermissionDialogShowed: Boolean by createPreference(
        "is_request_background_location_permission_dialog_showed", false
    )
    var isGasStationMochiPayMochiPassDifferenceTutorialShowed: Boolean by createPreference(
        "is_gas_station_mochi_pay_mochi_pass_differences_tutorial_showed", false
    )
    /**
     * The only Boolean here with a literal default of true, so an unwritten entry reads as true.
     */
    var isNorraRioCarrierExpanding: Boolean by createPreference("is_barcode_payment_carrier_expanding", true)
    var isNorraRioWalletPasswordSetupSkipped: Boolean by createPreference("is_barcode_payment_wallet_password_setup_skipped", false)
    var isNotificationPermissionRequestDialogShowed: Boolean by createPreference("is_notification_permission_request_dialog_showed", false)
    var shouldShowPendingOnLorriNiaBillReminder: Boolean by createPreference("should_show_pending_on_street_parking_bill_reminder", false)
    /**
     * The default comes from AppConfig.isAlphaBuild() when this instance builds its delegate, so
     * the unwritten value can differ between builds.
     */
    var isSensitiveScreenCaptureEnabled: Boolean by createPreference("is_sensitive_screen_capture_enabled", AppConfig.isAlphaBuild())
    var isAnalyticsRecordDebuggerEnabled: Boolean by createPreference("is_analytics_record_debugger_enabled", false)

    // ── Read by the repositories as LocalData ─────────────────────────

    var favoriteTutorialShowed: Boolean by createPreference("favorite_tutorial_showed", false)
    var fenceNotificationEnabled: Boolean by createPreference("fence_notification_enabled", false)
    var isBarcodeTutorialShowed: Boolean by createPreference("is_barcode_tutorial_showed", false)
    var isIntroductionShowed: Boolean by createPreference("is_introduction_showed", false)
    var isNorraRioEnabled: Boolean by createPreference("is_barcode_payment_enabled", false)
    var keywordHistories: String by createPreference("keyword_histories", "[]")
    var lastCheckedTimestamp: Long by createPreference("last_checked_timestamp", 0L)
    var lastReleaseNoteVersion: String by createPreference("last_release_note_version", "")
    var mapTutorialShowed: Boolean by createPreference("map_tutorial_showed", false)

    // ─────────────────────────────────────────────────────────────────

    private fun <T> createPreference(key: String, defaultValue: T): PreferenceProperty<T> =
        PreferenceStore.PreferenceFactory.create(key, defaultValue, context)

    /** Clear all preferences stored in the "autopass" file. */
    fun clearAll() {
        // This goes straight to the file by name instead of through the delegates; apply() updates
        // the in-memory map at once but writes to disk asynchronously, so a process killed right
        // after may leave old values on disk.
        context.getSharedPreferences("autopass", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }

    /** Resets the auto-paying tip flag and the clicked board ids. */
    fun resetTransientState() {
        // Assigning through the delegate stores the value, and "[]" matches the default in the
        // property's declaration.
        autoPayingTipShowed = false
        clickBoardIds = "[]"
    }

    companion object
}
