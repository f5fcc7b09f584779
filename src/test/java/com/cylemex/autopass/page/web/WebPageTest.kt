/*
 * Tests WebBrowserActivity opened as WebBrowserActivity.open does. A URL on parkapp.app.example
 * loads with a OneTimeToken query parameter, while another host loads unchanged. The page's
 * JavaScript bridge starts BarcodeScannerActivity and gets the scanned code back through
 * window.responseScanBarcode. Customer service for an issue opens another web page under
 * AppConfig.contactUrl. Each test signs in first, and the scanner's result is handed back by hand
 * with receiveResult.
 */
package com.cylemex.autopass.page.web

import android.Manifest
import android.net.Uri
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.config.AppConfig
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppRunner
import com.cylemex.autopass.AppStart
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app web page (one-time token, the page's scanner) and the customer-service pages. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @get:Rule
    val app = AppStart()

    /**
     * The application context, used here to grant the camera permission.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** Opens [url] with the extras WebBrowserActivity.open gives it. */
    private fun page(url: String): WebBrowserActivity {
        AppGraph.signIn(app.backend)
        // The extras match those WebBrowserActivity.open gives, key_url for the page and
        // can_refresh set to true.
        val intent = AppRunner.intent(WebBrowserActivity::class.java.name).putExtra("key_url", url).putExtra("can_refresh", true)
        return app.launch(intent) { it is WebBrowserActivity } as WebBrowserActivity
    }

    private val WebBrowserActivity.web get() = shadowOf(findViewById<WebView>(R.id.web))

    @Test
    fun aPageOfTheAppsHostLoadsWithAOneTimeToken() {
        val page = page("https://parkapp.app.example/orders?tab=parking")
        // The token is fetched before the page loads, so the URL is read only once a load has
        // happened.
        AppGraph.until { page.web.lastLoadedUrl != null }

        val url = Uri.parse(page.web.lastLoadedUrl)
        assertEquals("parkapp.app.example", url.host)
        assertEquals("/orders", url.path)
        assertEquals("parking", url.getQueryParameter("tab"))
        val token = url.getQueryParameter("OneTimeToken")!!
        // The token must be present and must not be the tokenNotFound value.
        assertNotEquals("tokenNotFound", token)
    }

    @Test
    fun anotherHostLoadsWithoutAToken() {
        val page = page("https://help.app.example/faq")
        // This is checked right after launch, without waiting, because no token has to be fetched
        // for this host.
        assertEquals("https://help.app.example/faq", page.web.lastLoadedUrl)
    }

    @Test
    fun aBarcodeScannedForThePageIsHandedToIt() {
        System.setProperty("app.scanCode", "AB12345678")
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        try {
            val page = page("https://help.app.example/scan")
            (page.web.getJavascriptInterface("autopass") as WebBridge).requestBarcodeScanner("掃描條碼")
            // The bridge call starts the scanner for a result asynchronously, so the test waits
            // for that request.
            AppGraph.until { shadowOf(page).peekNextStartedActivityForResult() != null }
            val started = shadowOf(page).nextStartedActivityForResult
            // The recorded intent is built into a real scanner activity, because Robolectric does
            // not start it.
            val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, started.intent).setup().get()

            // The camera's surface appears, the preview starts and the stand-in camera shows the code.
            fun surface(v: View): TextureView? = v as? TextureView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { surface(g.getChildAt(it)) } }
            val texture = surface(scanner.window.decorView)!!
            // Robolectric renders no TextureView, so the test gives the preview its own surface
            // and calls the listener as a display would; without this the preview never starts.
            texture.setSurfaceTexture(SurfaceTexture(false))
            texture.surfaceTextureListener!!.onSurfaceTextureAvailable(texture.surfaceTexture!!, texture.width, texture.height)
            AppGraph.until { scanner.isFinishing }

            // Delivers the scanner's result code and data to the page, as the system would when
            // the scanner finishes.
            shadowOf(page).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
            // The scanned code reaches the page as a call to window.responseScanBarcode with the
            // code as a quoted string.
            assertEquals("window.responseScanBarcode(\"AB12345678\")", page.web.lastEvaluatedJavascript)
        } finally {
            // Clearing the property keeps the scan code from reaching later tests.
            System.clearProperty("app.scanCode")
        }
    }

    @Test
    fun customerServiceForAnIssueOpensItsPage() {
        val page = page("https://help.app.example/faq")
        // The customer-service intent is started directly, so nextStartedActivity can be read with
        // no wait.
        page.openCustomerService(CustomerServiceIssue.GROUP_ACCOUNT)

        val next = shadowOf(page).nextStartedActivity
        assertEquals(WebBrowserActivity::class.java.name, next.component!!.className)
        // Only the URL's prefix is checked; what follows AppConfig.contactUrl for the issue is not
        // asserted.
        assertTrue(next.getStringExtra("key_url")!!.startsWith(AppConfig.contactUrl))
    }
}
