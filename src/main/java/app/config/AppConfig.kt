package app.config

import android.annotation.SuppressLint
import android.provider.Settings
import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * The app's hosts, web pages and environment. The backend base URL, the MQTT host and the
 * maintenance-config URL are settings: read from the system properties `app.baseUrl`, `app.mqttHost`
 * and `app.maintenanceUrl` (a local address when unset) and assignable by a run or a test.
 * Fields and getters stand side by side because callers read both forms.
 */
object AppConfig {
    @JvmField var environment: String = System.getProperty("app.environment", "production")
    @JvmField var isAlphaEnvironment: Boolean = environment == "alpha"
    @JvmField var isAlphaBuild: Boolean = isAlphaEnvironment
    @JvmField var isDebug: Boolean = isAlphaBuild
    @JvmField var suffix: String = if (isAlphaEnvironment) " Alpha" else ""
    @JvmField var appNamePostfixForReport: String = suffix
    @JvmField var subjectPostfixForReport: String = suffix

    /** The Retrofit base URL of the backend; ends with "/". */
    @JvmField var apiBaseUrl: String = System.getProperty("app.baseUrl", "http://127.0.0.1:8080/v2/")
    @JvmField var mqttHost: String = System.getProperty("app.mqttHost", "tcp://127.0.0.1:1883")
    @JvmField var maintenanceConfigUrl: String =
        System.getProperty("app.maintenanceUrl", "http://127.0.0.1:8080/maintenance.json")

    @JvmField var domain: String = "app.example"
    @JvmField var host: String = "https://parkapp.app.example"
    @JvmField var userHost: String = "parkapp.app.example"
    @JvmField var trustedDomains: List<String> = listOf("app.example", "example.com")
    @JvmField var webBaseUrl: String = "$host/"
    @JvmField var refuelingUrl: String = "https://refueling.app.example/"
    @JvmField var myMochipassUrl: String = "$host/my_mochipass"
    @JvmField var eventsUrl: String = "$host/events"
    @JvmField var storeCreditRulesUrl: String = "https://help.example/coin/coins"
    @JvmField var contactUrl: String = "https://help.app.example/contact"
    @JvmField var helpingUrl: String = "https://help.app.example"
    @JvmField var carTypeHelpingUrl: String = "https://help.app.example/car-type"
    @JvmField var analyticsUrl: String = "$host/gas_stations"
    @JvmField var shortLinkA: String = "$host/r/plate-a"
    @JvmField var shortLinkB: String = "$host/r/plate-b"
    @JvmField var shareImage: String = "$host/images/share.png"
    @JvmField var signingKey: String = System.getProperty("app.signingKey", "")

    /** The Android id of this device, sent with the push token ("" before the app has a context). */
    @get:JvmName("deviceIdValue")
    val deviceId: String
        get() = deviceIdOf()

    @SuppressLint("HardwareIds")
    private fun deviceIdOf(): String = runCatching {
        Settings.Secure.getString(GlobalContext.get().get<Context>().contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull() ?: ""

    fun getInstance(): AppConfig = this
    fun getSuffix(): String = suffix
    fun getDeviceId(): String = deviceId
    fun getEventsUrl(): String = eventsUrl
    fun isAlphaBuild(): Boolean = isAlphaBuild
    fun isAlphaEnvironment(): Boolean = isAlphaEnvironment
    fun upgradePage(): String = "$host/ai_search/upgrade"
    fun guidePage(): String = "$host/ai_search/guide"
    fun noticePage(): String = "$host/ai_search/notice"
    fun getAppBranchImage(): String = "$host/images/branch_app.png"
    fun getRefuelingBranchImage(): String = "$host/images/branch_refueling.png"
    /** The analytics (Amplitude) API key, also handed to trusted web pages that ask for it. */
    fun getAnalyticsKey(): String = System.getProperty("app.analyticsKey", "")
    fun getSecretToken(): String = System.getProperty("app.appsFlyerKey", "")
}
