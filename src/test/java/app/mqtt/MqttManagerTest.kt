package app.mqtt

import app.api2.AutopassService
import app.config.AppConfig
import app.prefs.SessionState
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.PaymentRequest
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.BrokerEvents
import stubs.mqtt.Broker

/** What the backend publishes on the user's topic reaches the app's event bus through a real broker. */
@RunWith(RobolectricTestRunner::class)
class MqttManagerTest {
    private val backend = BackendServer(0).start()
    private val broker = Broker()
    private val events = BrokerEvents(broker.uri).also { backend.events = it }

    @Before
    fun setUp() {
        AppConfig.mqttHost = broker.uri
        AppGraph.start(backend)
    }

    @After
    fun tearDown() {
        AppGraph.get<MqttManager>().release()
        stopKoin()
        SessionState.reset()
        events.close()
        broker.close()
        backend.stop()
    }

    @Test
    fun anInvoiceFromTheBackendReachesTheBus() {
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
