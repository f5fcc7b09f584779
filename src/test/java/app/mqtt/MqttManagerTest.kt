package app.mqtt

import app.api2.AutopassService
import app.config.AppConfig
import app.di2.AppModules
import app.payment.AuthUseCase
import app.prefs.SessionState
import com.cylemex.autopass.data.startFirebase
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.PaymentRequest
import di.apiModule
import di.databaseModule
import di.managerModule
import di.networkModule
import di.repositoryModule
import events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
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
        AppConfig.apiBaseUrl = backend.baseUrl
        AppConfig.mqttHost = broker.uri
        startFirebase()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, databaseModule, repositoryModule, apiModule, managerModule,
                AppModules.serviceModule, AppModules.domainModule)
        }
    }

    @After
    fun tearDown() {
        get<MqttManager>(MqttManager::class.java).release()
        stopKoin()
        SessionState.reset()
        events.close()
        broker.close()
        backend.stop()
    }

    private fun <T> inject(type: Class<T>): T = get(type)

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun anInvoiceFromTheBackendReachesTheBus() {
        val auth = inject(AuthUseCase::class.java)
        auth.fetchOtp("0912345678").blockingGet()
        auth.login("0912345678", backend.otpOf("0912345678")!!).blockingGet()
        val service = inject(AutopassService::class.java)
        val me = service.refreshMe().blockingGet()
        service.addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        val requests = EventBus.observe(PaymentRequest::class.java).test()

        inject(MqttManager::class.java).connect()
        until { "/user/v1/${me.userId}" in broker.subscriptions }
        backend.createInvoice("ABC-1234", "好市多", "wash_car", 320)
        until { requests.valueCount() > 0 }

        assertEquals("好市多", requests.values().single().name)
    }
}
