/*
 * Walks the payment screens through Robolectric against the backend in app.backend. No card page
 * is ever loaded. PostingWebView keeps what CreditCardWebActivity posts, and answerPage sends
 * those bytes to the backend with OkHttp. answerPage then calls, by reflection, the "autopass"
 * JavaScript interface method that the returned page names, which is how a bound card reaches the
 * app. The helpers find views by their text across the view tree (all), on the topmost dialog that
 * shows it, or in a Compose semantics tree. They also open activities another screen started, as
 * the system would. Every test begins with signIn.
 */
package com.cylemex.autopass.page.card

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.api2.AutopassService
import app.config.AppConfig
import app.payment.LicensePlateManager
import app.payment.setup.PaymentServiceSetupConfig
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.CardType
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.manage_credit_card.ManagerCreditCardActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import com.cylemex.autopass.page.maps.special.SpecialMapActivity
import com.cylemex.autopass.page.payment_service_setup.PaymentServiceSetupActivity
import com.cylemex.autopass.page.payment_settings.PaymentSettingsActivity
import com.cylemex.autopass.page.web.CreditCardWebActivity
import com.cylemex.autopass.view.AutopassInput
import com.cylemex.autopass.view.WalletPasswordView
import com.cylemex.autopass.page.wallet.password.manage.WalletPasswordManageActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import api2.WalletRepository
import dialog.AppLoadingDialog
import androidx.appcompat.widget.Toolbar
import android.widget.EditText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView keeps what the screen posts, for the test to send as the WebView would. */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
    /**
     * Null until the screen calls postUrl; posted() polls it. Each WebView has its own shadow, so
     * the value belongs to one screen's WebView.
     */
    var posted: Pair<String, ByteArray>? = null

    /**
     * Replaces WebView.postUrl for every WebView in this test class, so nothing loads and only the
     * URL and form bytes are kept.
     */
    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = url to postData
    }
}

/**
 * A payment method chosen, a card typed in and bound through the processor's page
 * (stand-in pages of the backend), shown and removed on the manage screen; LINE Pay; the setup wizard;
 * the wallet password's management.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingWebView::class])
class CardBindingTest {
    @get:Rule
    val app = AppStart()

    private val service get() = AppGraph.get<AutopassService>()

    /**
     * Signs in and loads the bootstrap into the service before any screen opens.
     */
    private fun signIn() {
        AppGraph.signIn(app.backend)
        // As the splash screen does on start.
        service.setBootstrap(service.fetchBootstrap().blockingGet())
        AppConfig.signingKey = "${app.backend.host}/processor/card"
    }

    /**
     * Launches the screen by class name and runs until an instance of type is up.
     */
    private fun open(type: Class<out Activity>): ActivityController<out Activity> =
        AppRunner.launch(AppRunner.intent(type.name), until = { type.isInstance(it) })

    /**
     * Preorder walk: the view first, then each child's subtree in child order; a leaf gives a
     * one-item list.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun tap(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the shown view with [text] in [root]. */
    private fun tap(root: View, text: String) = tap(root.all().first { it.isShown && (it as? TextView)?.text?.toString() == text })

    /** Whether a loading dialog covers a screen. */
    private fun loadingShown() = ShadowDialog.getShownDialogs().any { it is AppLoadingDialog && it.isShowing }

    /**
     * True when any showing dialog has a TextView whose text equals text exactly; partial matches
     * do not count.
     */
    private fun dialogShows(text: String) = ShadowDialog.getShownDialogs().any { d -> d.isShowing && d.window!!.decorView.all().any { (it as? TextView)?.text?.toString() == text } }

    /** Taps [text] on the dialog on top that shows it. */
    private fun tapDialog(text: String) {
        // Waits for the text, then taps it on the last matching dialog in Robolectric's list of
        // shown dialogs.
        AppGraph.until { dialogShows(text) }
        tap(ShadowDialog.getShownDialogs().last { it.isShowing && it.window!!.decorView.all().any { v -> (v as? TextView)?.text?.toString() == text } }.window!!.decorView, text)
    }

    /** Taps the Compose element that shows [text]. */
    private fun tapCompose(root: View, text: String) {
        // Depth-first search that returns a node only if it has both the exact text and an OnClick
        // action; otherwise it tries the children in order. rootSemanticsNode is the merged tree,
        // so a clickable row that carries its label's text also matches.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull { find(it) }
        // firstNotNullOf throws if no Compose root under the view holds such a node.
        val node = root.all().filterIsInstance<ViewRootForTest>().firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        // The click action is invoked directly, with no touch event, and the looper is then idled
        // so its effects run.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Flips a switch as a finger does (the screens take pressed changes only). */
    private fun flip(root: View) = root.all().filterIsInstance<CompoundButton>().single().let { it.isPressed = true; tap(it); it.isPressed = false }

    /** Opens the screen [from] started (for a result or not) as the system would. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): ActivityController<T> {
        // peek leaves the start queued; the next line takes it off.
        AppGraph.until { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // The controller is returned so callers can pause, resume or recreate the new screen, or
        // read its intent for receiveResult.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * The looper is idled first so pending adapter updates are laid out; only attached child views
     * are returned, not every adapter item.
     */
    private fun Activity.rows(): List<View> = findViewById<RecyclerView>(R.id.recycler_view).let { list ->
        ShadowLooper.idleMainLooper()
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Sends [form] to the processor's page at [url] as the WebView would, and makes the call its script makes into the app's bridge. */
    private fun CreditCardWebActivity.answerPage(url: String, form: ByteArray) {
        val web = findViewById<WebView>(R.id.web)
        // A synchronous POST of the captured bytes as a URL-encoded form; body!! fails on a
        // response without a body.
        val page = OkHttpClient().newCall(Request.Builder().url(url)
            .post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()).execute().body!!.string()
        // Finds the first autopass.name(args) call in the page. The args end at the first closing
        // parenthesis, and !! fails the test when the page has no such call.
        val (name, args) = Regex("autopass\\.(\\w+)\\(([^)]*)\\)").find(page)!!.destructured
        // Only single-quoted arguments are taken, each as a String, in order.
        val values = Regex("'([^']*)'").findAll(args).map { it.groupValues[1] }.toList()
        val bridge = shadowOf(web).getJavascriptInterface("autopass")
        // The bridge method is chosen by name and argument count; single() fails when there is
        // none or more than one.
        bridge.javaClass.methods.single { it.name == name && it.parameterCount == values.size }.invoke(bridge, *values.toTypedArray())
        // The bridge's work posted to the main thread runs before the caller checks anything.
        ShadowLooper.idleMainLooper()
    }

    /** The card form the screen posts to the processor's page. */
    private fun CreditCardWebActivity.posted(): Pair<String, ByteArray> {
        // Shadow.extract returns the PostingWebView that @Config installed for this WebView.
        val shadow = Shadow.extract<PostingWebView>(findViewById<WebView>(R.id.web))
        AppGraph.until { shadow.posted != null }
        return shadow.posted!!
    }

    /** From the manage screen to the card form, bound on the processor's page, then removed. */
    @Test
    fun aCardTypedInIsBoundThroughTheProcessorPageThenShownAndRemoved() {
        signIn()
        val manage = open(ManagerCreditCardActivity::class.java)
        // Waits until the manage list has rows; no loading dialog may remain after that.
        AppGraph.runScreens { manage.get().rows().isNotEmpty() }
        assertFalse(loadingShown())
        // The first row's settings button leads to choosing a payment method.
        tap(manage.get().rows().first().findViewById(R.id.buttonSettings))
        val method = started(manage.get(), PaymentMethodActivity::class.java).get()
        tap(method.findViewById(R.id.layout_credit_card))
        val form = started(method, PaymentSettingsActivity::class.java).get()
        // The three inputs get 4111111111111111, "1239" and "123" through their inner EditTexts.
        form.findViewById<AutopassInput>(R.id.phone_input).editText.setText("4111111111111111")
        form.findViewById<AutopassInput>(R.id.password_input).editText.setText("1239")
        form.findViewById<AutopassInput>(R.id.email_input).editText.setText("123")
        tap(form.findViewById(R.id.action_button))

        // The form starts the processor screen, and the card reaches the backend only through
        // answerPage.
        val web = started(form, CreditCardWebActivity::class.java).get()
        // Until the processor's page binds the card, the form tells its caller of no card.
        assertNotEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The screen posts the card form instead of loading a page; its URL and bytes are replayed
        // as the WebView would send them.
        val (url, posted) = web.posted()
        web.answerPage(url, posted)
        // The card is bound; the bank's bonus points are offered and taken.
        tapDialog(web.getString(R.string.text_redeem_bonus_points))
        // The web screen closes itself with RESULT_OK once the bridge call is handled and the
        // dialog answered.
        AppGraph.until { web.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        assertNotEquals(web.getString(R.string.cannot_redeem), ShadowToast.getTextOfLatestToast())
        // The last four digits of 4111111111111111 are "1111", as the backend now reports.
        assertEquals("1111", service.refreshMe().blockingGet().creditCard!!.lastFourCode)

        // Pausing and resuming lets the manage screen show the card bound on another screen.
        manage.pause().resume()
        AppGraph.until { manage.get().rows().any { it.findViewById<TextView?>(R.id.textLastFourCode)?.text == "1111" } }
        // The row holding a switch is the bonus-points row, which is on because points were taken
        // in the dialog above.
        val redeem = manage.get().rows().first { row -> row.all().any { it is CompoundButton } }
        assertTrue(redeem.all().filterIsInstance<CompoundButton>().single().isChecked)
        // flip marks the switch pressed around the tap; the wait below checks that the backend
        // turned points off.
        flip(redeem)
        AppGraph.until { service.refreshMe().blockingGet().creditCard!!.redeemBonusPoint?.enabled == false }

        // Tapping the card opens its actions: unbind, then its confirmation.
        tap(manage.get().rows().first().findViewById(R.id.creditCardView))
        tapDialog(manage.get().getString(R.string.d_text_action_unbind))
        tapDialog(manage.get().getString(R.string.d_button_positive_unbind_confirm))
        // The settings button returns to the first row once no card is bound.
        AppGraph.until { manage.get().rows().first().findViewById<View?>(R.id.buttonSettings) != null }
        assertFalse(loadingShown())
        assertNull(service.refreshMe().blockingGet().creditCard)
    }

    /** LINE Pay: without the LINE app the store is offered; with it, LINE Pay's consent page binds it. */
    @Test
    fun linePayNeedsTheLineAppThenBindsOnItsPage() {
        signIn()
        val method = open(PaymentMethodActivity::class.java).get()
        tap(method.findViewById(R.id.layout_line_pay))
        // Without the LINE app installed, the dialog's download action opens the store page for
        // jp.naver.line.android.
        tapDialog("前往下載")
        assertEquals("market://details?id=jp.naver.line.android", shadowOf(method).nextStartedActivity.dataString)

        // Installs the package, so the row now opens LINE Pay's page instead.
        shadowOf(method.packageManager).installPackage(PackageInfo().apply { packageName = "jp.naver.line.android"; @Suppress("DEPRECATION") versionCode = 230 })
        Thread.sleep(1100) // the row takes one tap a second (throttled on the clock)
        tap(method.findViewById(R.id.layout_line_pay))
        val web = started(method, CreditCardWebActivity::class.java).get()
        assertFalse(loadingShown())
        // This page is loaded, not posted, so its URL is read from lastLoadedUrl and answered with
        // an empty form.
        val page = shadowOf(web.findViewById<WebView>(R.id.web)).lastLoadedUrl
        web.answerPage(page, ByteArray(0))
        tapDialog("完成")
        AppGraph.until { web.isFinishing }
        assertEquals(CardType.LinePay, service.refreshMe().blockingGet().creditCard!!.cardType())
    }

    /** The setup wizard of a privately owned parking lot, walked to its end. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theSetupWizardIsWalkedToItsEnd() {
        signIn()
        // The wizard takes its config from the "KEY_SETUP_CONFIG" extra, here for a privately
        // owned parking lot.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), PaymentServiceSetupActivity::class.java)
            .putExtra("KEY_SETUP_CONFIG", PaymentServiceSetupConfig.forPaymentService(PaymentServiceType.PARKING_LOT_PRIVATELY_OWNED))
        val setup = AppRunner.launch(intent, until = { it is PaymentServiceSetupActivity })
        tapCompose(setup.get().window.decorView, "設定付款方式")
        // Only checks that the payment-method screen started; the card is then bound directly on
        // the backend with AppGraph.bindCard.
        started(setup.get(), PaymentMethodActivity::class.java)
        AppGraph.bindCard(app.backend)
        tapCompose(setup.get().window.decorView, "設定付款車牌")
        // The same for the plate screen; the plate is added through LicensePlateManager below.
        started(setup.get(), CarPlateSettingsActivity::class.java)
        // As the plate screen adds it (job 36).
        AppGraph.get<LicensePlateManager>().addLicensePlate("ABC-1234", LicensePlate.VehicleType.Car, LicensePlate.EnergySource.FUEL).blockingGet()
        // After the resume the wait ends once neither step's text is in the screen's description.
        setup.pause().resume()
        AppGraph.until { AppRunner.describe(setup.get()).let { "設定付款方式" !in it && "設定付款車牌" !in it } }
        // Both steps done: the last row leads to the lots that take the service.
        tapCompose(setup.get().window.decorView, "查詢附近「快速通」停車場")
        AppGraph.until { shadowOf(setup.get()).peekNextStartedActivity() != null }
        val map = shadowOf(setup.get()).nextStartedActivity
        assertEquals(SpecialMapActivity::class.java.name, map.component!!.className)
        // The map opens in the collection mode "parkinglot_mochipay", passed under
        // "special_map_mode".
        assertEquals(MapSpecialItem.CollectionMap("parkinglot_mochipay"), @Suppress("DEPRECATION") map.extras!!.get("special_map_mode"))
    }

    /** The setup wizard opened from its link: its rows follow a step done on another screen. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theWizardOpenedByItsLinkFollowsEachStep() {
        signIn()
        // The member registers an email before the wizard opens.
        AppGraph.get<app.payment.AuthUseCase>().register("member@mail.example").blockingGet()
        // Opened from the deep link, whose query carries type=parking and payment_flow=mochipay.
        val setup = AppRunner.launch(AppRunner.intent(uri = "autopass://payment_tutorial?type=parking&payment_flow=mochipay"), until = { it is PaymentServiceSetupActivity })
        AppGraph.until { "設定付款方式" in AppRunner.describe(setup.get()) }
        AppGraph.bindCard(app.backend)
        setup.pause().resume()
        // The card step's text must disappear after the resume, within the longer 10_000 limit.
        AppGraph.until(10_000) { "設定付款方式" !in AppRunner.describe(setup.get()) }
        assertFalse("設定付款方式" in AppRunner.describe(setup.get()))
    }

    /** After a rotation, the wizard's rows still follow a step done on another screen. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theWizardFollowsAStepAfterARotation() {
        signIn()
        AppGraph.get<app.payment.AuthUseCase>().register("member@mail.example").blockingGet()
        val setup = AppRunner.launch(AppRunner.intent(uri = "autopass://payment_tutorial?type=parking&payment_flow=mochipay"), until = { it is PaymentServiceSetupActivity })
        AppGraph.until { "設定付款方式" in AppRunner.describe(setup.get()) }
        // recreate destroys the screen and builds a new one, as a rotation would; setup.get() then
        // returns the new instance.
        setup.recreate()
        AppGraph.until { "設定付款方式" in AppRunner.describe(setup.get()) }
        AppGraph.bindCard(app.backend)
        setup.pause().resume()
        AppGraph.until(10_000) { "設定付款方式" !in AppRunner.describe(setup.get()) }
        assertFalse("設定付款方式" in AppRunner.describe(setup.get()))
    }

    /** Types [digits] into the password cells of the step on top, once a step with cells is shown. */
    private fun Activity.type(digits: String, step: Int) {
        // Waits until at least step password views are shown, since each step adds one. The last
        // shown view is the step on top, and its single EditText takes all the digits.
        AppGraph.until { window.decorView.all().filterIsInstance<WalletPasswordView>().count { it.isShown } >= step }
        window.decorView.all().filterIsInstance<WalletPasswordView>().last { it.isShown }.all().filterIsInstance<EditText>().single().setText(digits)
        ShadowLooper.idleMainLooper()
    }

    /** The wallet password changed, biometric unlock turned on, then the password turned off. */
    @Test
    fun theWalletPasswordIsChangedThenBiometricUnlockIsOnThenThePasswordIsOff() {
        signIn()
        val wallet = AppGraph.get<WalletRepository>()
        // The wallet password starts as "246810"; refreshMe then reloads the member so the screens
        // see it enabled.
        wallet.enableWalletPassword("246810").blockingAwait()
        service.refreshMe().blockingGet()
        val biometrics = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        // The shadow reports that strong biometric authentication is available, so biometric
        // unlock can be turned on.
        Shadow.extract<ShadowBiometricManager>(biometrics).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val manage = open(WalletPasswordManageActivity::class.java).get()
        assertEquals("錢包密碼", manage.findViewById<Toolbar>(R.id.toolbar).title)
        // Both rows of the manage screen must be shown with their exact titles.
        assertTrue(listOf("變更錢包密碼", "錢包密碼").all { t -> manage.window.decorView.all().any { it.isShown && (it as? TextView)?.text == t } })

        tap(manage.findViewById(R.id.item_view))
        val change = started(manage, WalletPasswordSettingActivity::class.java).get()
        // Step 1 takes the current password; steps 2 and 3 take the new one twice.
        change.type("246810", 1)
        change.type("135790", 2)
        change.type("135790", 3)
        AppGraph.until { change.isFinishing }
        // blockingAwait throws if the backend refuses "135790", so this proves the change went
        // through.
        wallet.authWalletPassword("135790").blockingAwait()

        flip(manage.findViewById(R.id.first_switch))
        // Turning on biometric unlock opens the password screen for one entry of the current
        // password.
        val biometric = started(manage, WalletPasswordSettingActivity::class.java)
        biometric.get().type("135790", 1)
        AppGraph.until { biometric.get().isFinishing }
        // The password screen's result is handed to manage by hand, since Robolectric does not
        // pass results between separately built activities.
        shadowOf(manage).receiveResult(biometric.intent, shadowOf(biometric.get()).resultCode, shadowOf(biometric.get()).resultIntent)
        assertTrue(manage.findViewById<View>(R.id.first_switch).all().filterIsInstance<CompoundButton>().single().isChecked)

        // Turning the password off asks for confirmation in a dialog, then for the password once;
        // manage then closes.
        flip(manage.findViewById(R.id.second_switch))
        tapDialog(manage.getString(R.string.txt_open_wallet_password_popup_confirm))
        val off = started(manage, WalletPasswordSettingActivity::class.java)
        off.get().type("135790", 1)
        AppGraph.until { off.get().isFinishing }
        shadowOf(manage).receiveResult(off.intent, shadowOf(off.get()).resultCode, shadowOf(off.get()).resultIntent)
        AppGraph.until { manage.isFinishing }
        assertFalse(service.refreshMe().blockingGet().walletPasswordEnabled)
    }
}
