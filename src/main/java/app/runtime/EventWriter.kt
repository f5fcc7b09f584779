package app.runtime

import app.api.request.EventLogRequest
import app.mqtt.NetworkService
import com.cylemex.autopass.data.remote.Api
import event.PendingEvent
import logging.Logger
import store.EventStore

/**
 * Uploads one entry of the event log to the backend and drops it from the store once accepted; an
 * entry that fails stays pending for the next upload.
 */
class EventWriter(networkService: NetworkService, private val eventStore: EventStore) {
    private val api = networkService.create(Api::class.java)

    fun write(event: PendingEvent, attempt: Int) {
        try {
            api.uploadEventLog(EventLogRequest(event.tag, event.message, event.loggedAt)).blockingAwait()
            eventStore.remove(event)
        } catch (e: Exception) {
            Logger.warn("event log upload failed (attempt $attempt): $e")
        }
    }
}
