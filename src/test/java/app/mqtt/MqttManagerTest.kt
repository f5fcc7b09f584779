/*
 * Runs MqttManager against a broker started by the test and a test backend that publishes to that
 * broker. The broker is built while the test instance is constructed, before the AppStart rule
 * starts the graph, so AppConfig.mqttHost already points at it. The test signs in, adds a plate,
 * connects, and waits for the user topic's subscription. Only then does it create the invoice, so
 * the message is not published before anyone is listening.
 */
package app.mqtt

import app.api2.AutopassService
import app.config.AppConfig
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.PaymentRequest
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BrokerEvents
import stubs.mqtt.Broker

/** What the backend publishes on the user's topic reaches the app's event bus through a real broker. */
@RunWith(RobolectricTestRunner::class)
class MqttManagerTest {
    private val broker = Broker().also { AppConfig.mqttHost = it.uri }

    @get:Rule
    val app = AppStart(graph = true)

    @After
    fun tearDown() {
        // Releases the manager before closing the backend's publisher and the broker.
        AppGraph.get<MqttManager>().release()
        (app.backend.events as BrokerEvents).close()
        broker.close()
    }

    @Test
    fun anInvoiceFromTheBackendReachesTheBus() {
        val backend = app.backend.apply { events = BrokerEvents(broker.uri) }
        val me = AppGraph.signIn(backend)
        AppGraph.get<AutopassService>().addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        val requests = EventBus.observe(PaymentRequest::class.java).test()

        AppGraph.get<MqttManager>().connect()
        AppGraph.until { "/user/v1/${me.userId}" in broker.subscriptions }
        backend.createInvoice("ABC-1234", "好市多", "wash_car", 320)
        AppGraph.until { requests.valueCount() > 0 }

        assertEquals("好市多", requests.values().single().name)
    }
}
