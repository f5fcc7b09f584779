package com.cylemex.autopass

import app.config.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer
import stubs.backend.BrokerEvents
import stubs.branch.BranchServer
import stubs.mqtt.Broker
import java.io.File

/**
 * The start command (README): `mvn -B test -Dtest=RunApp [-Dapp.activity=CLASS] [-Dapp.intent=URI]
 * [-Dapp.extras=KEY=VALUE;...] [-Dapp.screenshot=FILE.png]`. Left out of the normal test run.
 * The app talks to the stand-in backend (stubs/backend), started here unless -Dapp.baseUrl names another,
 * and to an MQTT broker (Moquette) started here unless -Dapp.mqttHost names another.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun run() {
        // App has already read the -D settings into AppConfig; the stand-ins started here are set there.
        val backend = if (System.getProperty("app.baseUrl") == null) BackendServer(0).start() else null
        backend?.let {
            AppConfig.apiBaseUrl = it.baseUrl
            AppConfig.maintenanceConfigUrl = it.maintenanceConfigUrl
            // The card form posts to the payment processor's page, which the stand-in backend serves.
            if (System.getProperty("app.signingKey") == null) AppConfig.signingKey = "${it.host}/processor/card"
        }
        // The MQTT broker the app subscribes to and the backend publishes to, unless -Dapp.mqttHost names one.
        val broker = if (System.getProperty("app.mqttHost") == null) Broker() else null
        val events = broker?.let { AppConfig.mqttHost = it.uri; BrokerEvents(it.uri) }
        events?.let { backend?.events = it }
        // Branch's link API, which the POI cards' share reaches through the Branch SDK.
        val branch = BranchServer()
        try {
            show()
        } finally {
            branch.close()
            events?.close()
            broker?.close()
            backend?.stop()
        }
    }

    private fun show() {
        val intent = AppRunner.intent(System.getProperty("app.activity"), System.getProperty("app.intent"))
        System.getProperty("app.extras").orEmpty().split(';').filter { it.contains('=') }.forEach {
            val (key, value) = it.split('=', limit = 2)
            intent.putExtra(key, Extras.value(value))
        }
        val activity = AppRunner.launch(intent) { println(AppRunner.describe(it)) }.get()
        System.getProperty("app.screenshot").takeUnless { it.isNullOrEmpty() }?.let {
            AppRunner.screenshot(activity, File(it))
            println("screenshot: $it")
        }
    }

    /** An extra's value: a plain string, or `new:CLASS(arg,arg,...)` for a Serializable built from strings. */
    object Extras {
        fun value(text: String): java.io.Serializable {
            val m = Regex("""new:([\w.$]+)\((.*)\)""").matchEntire(text) ?: return text
            val args = m.groupValues[2].split(',').map { it.trim() }
            val ctor = Class.forName(m.groupValues[1]).constructors.first { it.parameterCount == args.size }
            val values = ctor.parameterTypes.zip(args).map { (type, arg) ->
                when (type) {
                    Boolean::class.javaPrimitiveType -> arg.toBoolean()
                    Int::class.javaPrimitiveType -> arg.toInt()
                    Long::class.javaPrimitiveType -> arg.toLong()
                    Double::class.javaPrimitiveType -> arg.toDouble()
                    else -> arg
                }
            }
            return ctor.newInstance(*values.toTypedArray()) as java.io.Serializable
        }
    }
}
