package com.cylemex.autopass

import android.Manifest
import android.app.Activity
import android.content.Intent
import app.config.AppConfig
import app.payment.ActionExecutor
import app.payment.ActionStack
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import app.prefs.SessionState
import com.google.firebase.database.FirebaseDatabase
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The app as a person starts it (App with its Koin graph, the manifest's screens) against the
 * stand-in backend ([graph]: with the graph readied for background work, see [AppGraph.start]);
 * after each test the graph, the session and the remote database are cleared.
 */
class AppStart(private val graph: Boolean = false) : ExternalResource() {
    lateinit var backend: BackendServer

    override fun before() {
        backend = BackendServer(0).start()
        AppConfig.apiBaseUrl = backend.baseUrl
        AppConfig.maintenanceConfigUrl = backend.maintenanceConfigUrl
        if (graph) AppGraph.start(backend)
    }

    override fun after() {
        System.clearProperty("app.location")
        // The pending-action stack is static: a fresh process starts with it empty.
        ActionStack(AppGraph.get(), object : ActionExecutor { override fun execute(actionWrapper: ActionWrapper) = Unit }).clearStack()
        stopKoin()
        backend.stop()
        SessionState.reset()
        FirebaseDatabase.getInstance().reference.setValue(null)
    }

    /** The device is at [position] ("lat,lng", what the location stand-in reads; null: no known location), the app allowed to know it. */
    fun locate(position: String?) {
        if (position != null) System.setProperty("app.location", position) else System.clearProperty("app.location")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** Launches [intent] (the launcher by default) and follows the screens until one [until] accepts. */
    fun launch(intent: Intent = AppRunner.intent(), until: (Activity) -> Boolean): Activity =
        AppRunner.launch(intent, until = until).get()
}
