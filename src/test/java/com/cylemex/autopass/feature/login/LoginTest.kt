package com.cylemex.autopass.feature.login

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.bottomsheet.StateDialog
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.notification.AppFirebaseMessagingService
import com.cylemex.autopass.view.AutopassInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.playservices.PlaySmsRetriever

/** Signing in from the login screen (MainActivity, Direction.LOGIN) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val app = AppStart()

    private val mobile = "0912345678"

    /**
     * Animations off, as on a test device: the login steps' progress bar is an infinite Compose
     * animation, and its frames would keep the main looper busy while a step is awaited.
     */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    private fun openLogin(): MainActivity {
        val intent = AppRunner.intent(MainActivity::class.java.name).putExtra("direction", MainActivity.Direction.LOGIN)
        return app.launch(intent) { it is MainActivity } as MainActivity
    }

    private fun MainActivity.screen(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.screen_host)?.childFragmentManager?.primaryNavigationFragment

    private fun MainActivity.submitMobile(text: String) {
        findViewById<AutopassInput>(R.id.input).setText(text)
        findViewById<View>(R.id.button_next).performClick()
    }

    @Test
    fun theCodeTextedToThePhoneSignsInAndLeadsToTheEmailStep() {
        val main = openLogin()
        val errors = AppGraph.uncaughtErrors()

        main.submitMobile(mobile)
        AppGraph.until { main.screen() is SmsFragment }
        assertTrue(main.screen() is SmsFragment)

        // The backend texts the code; the SMS Retriever hands it to the screen, which signs in.
        PlaySmsRetriever.deliver(main, app.backend, mobile)
        AppGraph.until { main.screen() is RegisterEmailFragment }
        assertTrue(main.screen() is RegisterEmailFragment)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun aWrongCodeIsTold() {
        val main = openLogin()
        main.submitMobile(mobile)
        AppGraph.until { main.screen() is SmsFragment }

        val wrong = if (app.backend.otpOf(mobile) == "000000") "111111" else "000000"
        main.screen()!!.requireView().findViewById<AutopassInput>(R.id.input).setText(wrong)
        AppGraph.until { ShadowDialog.getShownDialogs().any { it.window!!.decorView.shows("驗證碼錯誤") } }

        assertTrue(ShadowDialog.getShownDialogs().any { it.window!!.decorView.shows("驗證碼錯誤") })
    }

    private fun View.shows(text: String): Boolean =
        (this as? TextView)?.text?.toString() == text || (this as? ViewGroup)?.children?.any { it.shows(text) } == true

    @Test
    fun anEmptyNumberIsRefused() {
        val main = openLogin()

        main.submitMobile("")
        AppGraph.until { main.findViewById<AutopassInput>(R.id.input).error != null }

        assertEquals("請輸入手機號碼", main.findViewById<AutopassInput>(R.id.input).error.toString())
        assertNull(app.backend.otpOf(""))
        assertTrue(main.screen() is LoginFragment)
    }

    @Test
    fun registeringTheEmailKeepsTheDevicesPushToken() {
        val main = openLogin()
        main.submitMobile(mobile)
        AppGraph.until { main.screen() is SmsFragment }
        PlaySmsRetriever.deliver(main, app.backend, mobile)
        AppGraph.until { main.screen() is RegisterEmailFragment }
        // FCM hands the app this device's token, which registers the device with the backend.
        Robolectric.setupService(AppFirebaseMessagingService::class.java).onNewToken("fcm-token-1")
        AppGraph.until { app.backend.store.devices.values.any { it["push_token"] == "fcm-token-1" } }

        // The address submitted: it is registered, then the member is loaded and this device registered
        // for them, which the step tells in its message.
        val email = main.screen()!!.requireView()
        email.findViewById<AutopassInput>(R.id.input).setText("new.member@gmail.com")
        email.findViewById<View>(R.id.button_next).performClick()
        val steps = main.screen()!!.parentFragmentManager
        AppGraph.until(15_000) { steps.fragments.any { it is StateDialog } }
        assertTrue(steps.fragments.any { it is StateDialog })

        assertEquals(listOf("fcm-token-1"), app.backend.store.devices.values.map { it["push_token"] })
    }
}
