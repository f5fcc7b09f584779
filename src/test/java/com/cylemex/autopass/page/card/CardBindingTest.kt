package com.cylemex.autopass.page.card

import app.api2.AutopassService
import app.facade.MochipayFacade
import app.payment.ManageCreditCardInteractor
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.SetupState
import app.payment.setup.SetupStep
import app.prefs.SessionState
import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import setup.ServiceSetup
import stubs.backend.BackendServer

/**
 * Jobs 43 and 45: a card is bound through the processor's page (posted as CreditCardWebActivity
 * posts it), shows on the manage screen's rows, and is removed there.
 */
@RunWith(RobolectricTestRunner::class)
class CardBindingTest {
    private val backend = BackendServer(0).start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        SessionState.reset()
    }

    /** The processor page's answer to the card form: the bridge call's token, or null on a refusal. */
    private fun postCard(transactionId: String, merchantUid: String, pan: String): String? {
        val page = OkHttpClient().newCall(Request.Builder().url("${backend.host}/processor/card").post(FormBody.Builder()
            .add("pan", pan).add("expire_date", "1239").add("cvc", "123")
            .add("merchant_uid", merchantUid).add("transaction_id", transactionId)
            .add("custom_data[is_default]", "true").build()).build()).execute().body!!.string()
        return Regex("onMochipaySettingSuccess\\((?:'[^']*', ){4}'([^']+)'").find(page)?.groupValues?.get(1)
    }

    private fun signedIn(): MochipayFacade {
        AppGraph.start(backend)
        AppGraph.signIn(backend)
        // As the splash screen does on start.
        AppGraph.get<AutopassService>().let { it.setBootstrap(it.fetchBootstrap().blockingGet()) }
        return AppGraph.get()
    }

    private fun bindCard(facade: MochipayFacade) {
        val validation = facade.getMochipayValidation().blockingGet()
        val token = postCard(validation.transactionId, validation.merchantUid, "4111111111111111")!!
        facade.getMochipayWallet(token, validation.transactionId).blockingGet()
        facade.fetchMe().blockingGet()
    }

    @Test
    fun bindThenManageThenRemove() {
        val facade = signedIn()
        val manage = AppGraph.get<ManageCreditCardInteractor>()
        assertEquals(ManageCreditCardViewModel.SettingCreditCard, manage.buildViewModels(emptyList()).first())

        val validation = facade.getMochipayValidation().blockingGet()
        assertEquals(null, postCard(validation.transactionId, validation.merchantUid, "4111111111111112"))
        bindCard(facade)

        assertTrue(manage.isCreditCardEnabled())
        val current = manage.buildViewModels(emptyList()).first()
        assertTrue(current is ManageCreditCardViewModel.Current || current is ManageCreditCardViewModel.CurrentCategory)

        manage.setRedeemBonusPointsEnabled(true).blockingAwait()
        manage.unbindCreditCard().blockingAwait()
        manage.fetchMe().blockingGet()
        assertFalse(manage.isCreditCardEnabled())
        assertEquals(ManageCreditCardViewModel.SettingCreditCard, manage.buildViewModels(emptyList()).first())
    }

    /** Job 46: the barcode-payment setup lists the payment-method step until a card is bound, then ends. */
    @Test
    fun setupWizardEndsOnceACardIsBound() {
        val facade = signedIn()
        val config = PaymentServiceSetupConfig.forPaymentService(PaymentServiceType.GAS_STATION_BARCODE_PAYMENT)
        val before = ServiceSetup.create(AppGraph.get(), config)
        assertFalse(before.isComplete())
        val rows = before.buildItems()
        assertEquals(SetupStep.PaymentMethod(SetupStep.PaymentMethod.Destination.SETUP), (rows[0] as SetupState.Setup).stepInfo)
        assertFalse((rows[1] as SetupState.ExploreNearby).isAllStepDone)

        bindCard(facade)
        val after = ServiceSetup.create(AppGraph.get(), config)
        assertTrue(after.isComplete())
        val done = after.buildItems()
        assertEquals(SetupStep.PaymentMethod(SetupStep.PaymentMethod.Destination.MANAGE), (done[0] as SetupState.Completed).stepInfo)
        assertTrue((done[1] as SetupState.ExploreNearby).isAllStepDone)
    }
}
