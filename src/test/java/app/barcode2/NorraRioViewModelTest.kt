package app.barcode2

import app.api2.AutopassService
import app.base.Result
import app.config.AppConfig
import app.mqtt.MqttManager
import app.payment.barcode2.ActionResult
import app.payment.barcode.NorraRioCompleteUiState
import app.prefs.SessionState
import com.cylemex.autopass.AppGraph
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import app.observer.PaymentServiceSettingObserver
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer
import stubs.backend.BrokerEvents
import stubs.mqtt.Broker

/** A payment barcode from the backend, scanned at the counter; the result comes back over the broker. */
@RunWith(RobolectricTestRunner::class)
class NorraRioViewModelTest {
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
    fun aScannedBarcodeShowsThePaymentCompletedByTheBackend() {
        val me = AppGraph.signIn(backend)
        bindCard(backend)
        AppGraph.get<MqttManager>().connect()
        AppGraph.until { "/user/v1/${me.userId}" in broker.subscriptions }
        val viewModel = NorraRioViewModel(AppGraph.get(), AppGraph.get(), AppGraph.get(), AppGraph.get(), AppGraph.get())

        viewModel.requestPaymentBarcode()
        AppGraph.until { viewModel.displayFlow.value.paymentBarcodeTokenState is Result.Success }
        val token = (viewModel.displayFlow.value.paymentBarcodeTokenState as Result.Success).result
        backend.scanPaymentToken(token, "全聯福利中心", 250)
        AppGraph.until { viewModel.paymentDetailFlow.value is ActionResult.Value }

        val complete = (viewModel.paymentDetailFlow.value as ActionResult.Value<NorraRioCompleteUiState>).value
        assertEquals("全聯福利中心", complete.gasStationName)
        assertEquals("$250", complete.amount)
    }

    @Test
    fun aBarcodeLeftUnscannedExpires() {
        AppGraph.signIn(backend)
        bindCard(backend)
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val viewModel = NorraRioViewModel(AppGraph.get(), AppGraph.get(), AppGraph.get(), AppGraph.get(), AppGraph.get())
            viewModel.requestPaymentBarcode()
            AppGraph.until { clock.advanceTimeBy(1, TimeUnit.SECONDS); viewModel.displayFlow.value.paymentBarcodeTokenState is Result.Success }
            AppGraph.until { clock.triggerActions(); viewModel.countDownFlow.value == ActionResult.Value(59) }
            assertEquals(ActionResult.Empty, viewModel.hintVisibleFlow.value)

            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            AppGraph.until { viewModel.hintVisibleFlow.value is ActionResult.Value }
            assertEquals(ActionResult.Value(true), viewModel.hintVisibleFlow.value)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    companion object {
        /** Binds a card as the app's card web view does: the processor's page, then `wallets/mochipay_wallet`. */
        fun bindCard(backend: BackendServer) {
            val service = AppGraph.get<AutopassService>()
            val txn = service.initMochipayValidation().blockingGet().transactionId
            val page = OkHttpClient().newCall(Request.Builder().url("${backend.host}/processor/card").post(FormBody.Builder()
                .add("pan", "4111111111111111").add("expire_date", "1230").add("cvc", "123").add("transaction_id", txn).build()).build())
                .execute().body!!.string()
            val cardToken = Regex("'credit_card', '(\\w+)'").find(page)!!.groupValues[1]
            service.getMochipayWallet(cardToken, txn, true).blockingGet()
            service.refreshMe().blockingGet()
        }
    }
}
