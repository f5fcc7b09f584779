/*
 * Tests setting and then using the wallet password. The New flow takes the password typed twice: a
 * mismatch shows a toast, and a matching entry turns walletPasswordEnabled on for the member. The
 * Auth flow shows a wrong-password message without finishing, and on the right password finishes
 * with RESULT_OK. Digits are typed into the visible password view's single EditText, and the main
 * looper is idled after each entry.
 */
package com.cylemex.autopass.page.wallet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.bottomsheet.StateDialog
import app.api2.AutopassService
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import com.cylemex.autopass.view.WalletPasswordView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import wallet.WalletPasswordFlow

/** The wallet password is created (typed twice), then verified before a payment. */
@RunWith(RobolectricTestRunner::class)
class WalletPasswordTest {
    @get:Rule
    val app = AppStart()

    /**
     * createIntent builds the launch intent for the given flow, and app.launch waits for the
     * screen itself.
     */
    private fun open(flow: WalletPasswordFlow) = app.launch(
        WalletPasswordSettingActivity.createIntent(RuntimeEnvironment.getApplication(), flow)) { it is WalletPasswordSettingActivity }

    /**
     * Waits through AppGraph.runScreens until the condition holds.
     */
    private fun until(condition: () -> Boolean) = AppGraph.runScreens(condition = condition)

    /**
     * Lists the view and all its descendants depth-first, the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Types [digits] into the password cells of the step on top. */
    private fun Activity.type(digits: String) {
        // The creation step and the confirmation step each hold a WalletPasswordView; the last one
        // that is shown is the step on top.
        val cells = window.decorView.all().filterIsInstance<WalletPasswordView>().last { it.isShown }
        // single() fails unless the password view holds exactly one EditText; setting all the
        // digits at once stands in for typing.
        cells.all().filterIsInstance<EditText>().single().setText(digits)
        // Idling lets the view react to the full entry, for example moving on to the confirmation
        // or submitting.
        ShadowLooper.idleMainLooper()
    }

    /** The text of the message sheet on screen, if any. */
    private fun Activity.message(): String? = (this as AppCompatActivity).supportFragmentManager.fragments
        .filterIsInstance<StateDialog>().lastOrNull()?.view?.all()?.filterIsInstance<TextView>()?.joinToString(" ") { it.text }

    /**
     * fetchMe reads the member from the backend, so polling it shows when the password has been
     * saved there.
     */
    private fun passwordEnabled() = AppGraph.get<AutopassService>().fetchMe().blockingGet().walletPasswordEnabled

    @Test
    fun createConfirmThenVerify() {
        AppGraph.signIn(app.backend)
        val create = open(WalletPasswordFlow.New)
        create.type("246810")
        // A mismatched second entry is rejected with a toast, and the step asks again, so the
        // third entry is taken as the confirmation.
        create.type("246811")
        assertEquals("兩次輸入的密碼不一致", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMessage).text.toString())
        create.type("246810")
        until { passwordEnabled() }
        assertTrue(passwordEnabled())

        val auth = open(WalletPasswordFlow.Auth)
        auth.type("135790")
        // Verification answers asynchronously, so the test waits for the message sheet before
        // reading it.
        until { auth.message() != null }
        assertTrue(auth.message(), auth.message()!!.contains("密碼錯誤"))
        assertFalse(auth.isFinishing)
        auth.type("246810")
        until { auth.isFinishing }
        // The right password ends the Auth flow with RESULT_OK, which is the result the calling
        // screen sees.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
    }
}
