/*
 * Checks under Robolectric that an event logged with the tag notification reaches the stub backend
 * when the upload work request runs, and is then no longer pending in the EventStore. The app rule
 * starts the app with its graph, and the test enqueues the request itself, so the order is log,
 * enqueue, wait, assert.
 */
package com.cylemex.autopass.worker

import androidx.work.WorkManager
import app.work.UploadWorkConfig
import com.cylemex.autopass.AppGraph
import com.cylemex.autopass.AppStart
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.EventStore

/** What the push service logs to its event log reaches the backend when the upload work runs. */
@RunWith(RobolectricTestRunner::class)
class UploadEventLogWorkerTest {
    @get:Rule
    val app = AppStart(graph = true)


    @Test
    fun theUploadSendsTheLoggedEvents() {
        Logger.get("notification").log("""{"title":"繳費通知"}""")
        val request = UploadWorkConfig.createRequest()
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        workManager.enqueue(request)
        // The condition holds once WorkManager reports any finished state: succeeded, failed or
        // cancelled. So the assertions below, not this wait, decide whether the upload worked.
        AppGraph.until { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }

        // The backend's event_logs route stores each upload as a map with tag and message keys, so
        // exactly one pair means the event was sent once.
        assertEquals(listOf("notification" to """{"title":"繳費通知"}"""), app.backend.store.eventLogs.map { it["tag"] to it["message"] })
        assertEquals(emptyList<Any>(), AppGraph.get<EventStore>().loadPending())
    }
}
