package com.cylemex.autopass.feature.refueling

import app.api2.AutopassService
import app.barcode2.NorraRioViewModelTest.Companion.bindCard
import app.config.AppConfig
import app.mqtt.MqttManager
import app.observer.PaymentServiceSettingObserver
import app.prefs.SessionState
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceRefuelingViewModel
import com.cylemex.autopass.feature.refueling.self.service.SelfServiceRefuelingViewModel.PaymentState
import events.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.BrokerEvents
import stubs.mqtt.Broker

/** A self-service refuelling at a pump of the stand-in backend, followed over the broker to its receipt. */
@RunWith(RobolectricTestRunner::class)
class SelfServiceRefuelingViewModelTest {
    private val backend = BackendServer(0).start()
    private val broker = Broker()
    private val events = BrokerEvents(broker.uri).also { backend.events = it }

    @Before
    fun setUp() {
        AppConfig.mqttHost = broker.uri
        AppGraph.start(backend)
        // The app's observer (app.core.SettingsReporter) is not built yet (property.SettingValues is missing).
        loadKoinModules(module { single<PaymentServiceSettingObserver> { object : PaymentServiceSettingObserver { override fun notifyChanged() {} } } })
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
    fun aRefuellingAtAPumpRunsToItsReceipt() {
        val me = AppGraph.signIn(backend)
        val service = AppGraph.get<AutopassService>()
        service.addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        bindCard(backend)
        AppGraph.get<MqttManager>().connect()
        AppGraph.until { "/user/v1/${me.userId}" in broker.subscriptions }

        val request = service.initSelfServiceRefuelingRequest("2001-1").blockingGet()
        val viewModel = SelfServiceRefuelingViewModel()
        viewModel.initialize(request)
        val states = mutableListOf<PaymentState>()
        viewModel.state.observeForever { states += it.peek() }
        // as the screen does: each request the backend announces goes to the view model
        EventBus.observe(SelfServiceRefuelingRequest::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { viewModel.dispatch(SelfServiceRefuelingViewModel.Action.UpdateRequest(it)) }

        viewModel.acceptPreAuthRequest(request.id, null)
        AppGraph.until { viewModel.refuelingRequest.value != null }
        repeat(4) {
            val before = states.size
            backend.advanceSelfServiceRefueling(request.id)
            AppGraph.until { states.size > before }
        }

        assertEquals(PaymentState.Unlocked, states[0])
        assertTrue(states[1] is PaymentState.Picked)
        val receipt = states.last() as PaymentState.PaymentComplete
        assertTrue(receipt.orderUrl.contains("/orders/"))
    }
}
