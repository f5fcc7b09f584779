/*
 * Opens account screens as their launchers do and checks what each one stores or starts.
 * UserSettingActivity's rows are Compose, so taps go through semantics actions. Logout should end
 * the user scope and open MainActivity; the version row should open debug settings only in an
 * alpha build. DisplayNameActivity should save a name and e-mail, and ParkingPolicyActivity should
 * store the agreed Taipei terms. Results are read back from AutopassService, through its current
 * profile or a fresh refreshMe, so they check what was saved on the member and not just what is on
 * screen.
 */
package com.cylemex.autopass.page.user

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Switch
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api2.AutopassService
import app.config.AppConfig
import app.payment.AuthUseCase
import app.prefs.AppPreferences
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.page.debug_settings.DebugSettingsActivity
import com.cylemex.autopass.page.taipei_parking_policy.ParkingPolicyActivity
import com.cylemex.autopass.page.user_setting.UserSettingActivity
import com.cylemex.autopass.view.StatusEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** User settings (logout, debug settings), the name and e-mail, the Taipei parking terms. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule
    val app = AppStart()

    /**
     * A getter, so every use asks AppGraph again for the AutopassService instead of keeping one
     * captured when the test instance was built.
     */
    private val service get() = AppGraph.get<AutopassService>()

    /** Signs in (unless [signIn] is false) and opens the screen as its launcher does. */
    private fun <T : Activity> open(type: Class<T>, city: String? = null, signIn: Boolean = true): T {
        // Sign-in happens before the launch, so the screen starts with a session already in place.
        if (signIn) AppGraph.signIn(app.backend)
        // The city extra is added only when a city is given.
        val intent = AppRunner.intent(type.name).also { if (city != null) it.putExtra("city", city) }
        @Suppress("UNCHECKED_CAST")
        return app.launch(intent) { type.isInstance(it) } as T
    }

    /** Taps the Compose row that shows [text]. */
    private fun Activity.tap(text: String) {
        // Searches the view tree depth-first for the first view that is a ViewRootForTest, which
        // is where Compose's semantics tree is reached.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Takes the first node, depth-first, whose Text contains an entry equal to the text and
        // which has an OnClick action. A label without a click action is skipped, and its children
        // are searched instead.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true && SemanticsActions.OnClick in it.config }
                ?: n.children.firstNotNullOfOrNull { find(it) }
        // Invokes the click action directly. Any !! throws when no Compose root, no matching node
        // or no action is found, which fails the test.
        find(root(window.decorView)!!.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling runs what the click posted, such as a navigation or an activity start.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheLogin() {
        val settings = open(UserSettingActivity::class.java)
        // The settings screen is expected to show the version text 10.25.0.
        assertTrue("10.25.0" in AppRunner.describe(settings))
        settings.tap("登出")

        // Logout starts the next screen asynchronously, so the test waits for a started intent
        // before popping it.
        AppGraph.until { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertFalse(AppGraph.get<AuthUseCase>().isUserScope())
    }

    @Test
    fun theVersionOpensTheDebugSettingsOfAnAlphaBuild() {
        // Only an alpha build is expected to open debug settings from the version row; the finally
        // block resets the flag so later tests run as a non-alpha build.
        AppConfig.isAlphaBuild = true
        try {
            val settings = open(UserSettingActivity::class.java)
            settings.tap("版本")
            // The intent the settings screen started is built into a real activity, because
            // Robolectric only records it.
            val debug = Robolectric.buildActivity(DebugSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
            debug.findViewById<Switch>(R.id.enabled_switch).performClick()
            assertTrue(AppGraph.get<AppPreferences>().fakeGpsEnabled)
        } finally {
            AppConfig.isAlphaBuild = false
        }
    }

    @Test
    fun aNewNameAndEmailAreSavedOnTheMember() {
        val screen = open(DisplayNameActivity::class.java)
        screen.findViewById<StatusEditText>(R.id.first_input).editText.setText("小明")
        screen.findViewById<StatusEditText>(R.id.second_input).editText.setText("ming@example.com")
        screen.findViewById<View>(R.id.button_next).performClick()

        // Finishing is taken as the sign that the save completed.
        AppGraph.until { screen.isFinishing }
        // refreshMe asks the backend again, so the check covers what was stored and not a locally
        // held copy.
        val me = service.refreshMe().blockingGet()
        assertEquals("小明", me.displayName)
        assertEquals("ming@example.com", me.email)
    }

    @Test
    fun agreedTaipeiTermsAreStoredOnTheMember() {
        AppGraph.signIn(app.backend)
        AppGraph.bindCard(app.backend)
        // The test signs in and binds a card itself, so signIn is false here to avoid signing in
        // twice.
        val policy = open(ParkingPolicyActivity::class.java, "taipei_city", signIn = false)
        assertTrue(shadowOf(policy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.endsWith("pay_taipei_cardless_parking_terms"))

        // The member is fetched on resume behind the loading dialog; a person taps once it closes.
        AppGraph.until { ShadowDialog.getLatestDialog()?.isShowing != true }
        // Tapping while the loading dialog is still up would come before the member is fetched.
        policy.findViewById<View>(R.id.button_agree).performClick()
        AppGraph.until { policy.isFinishing }
        // The cached profile is checked first, then the one refreshed from the backend, so both
        // the local copy and the stored state are covered.
        assertTrue(service.getCurrentProfile()!!.city.taipei.termOfServiceAgree)
        assertTrue(service.refreshMe().blockingGet().city.taipei.termOfServiceAgree)
    }

}
