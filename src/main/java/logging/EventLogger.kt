package logging

import event.PendingEvent
import org.koin.core.context.GlobalContext
import store.EventStore

/** Logger.get(tag): what it logs is also kept in the event log until UploadEventLogWorker uploads it. */
internal class EventLogger(private val tag: String) : Logger(tag) {
    override fun log(message: String) {
        super.log(message)
        GlobalContext.getOrNull()?.getOrNull<EventStore>()?.record(PendingEvent(tag, message, System.currentTimeMillis()))
    }
}
