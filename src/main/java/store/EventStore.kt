package store

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import event.PendingEvent

/** The event log kept on the device until it is uploaded: a JSON list in its own preferences file. */
class EventStore(context: Context) {
    private val preferences = context.getSharedPreferences("event_log", Context.MODE_PRIVATE)
    private val gson = Gson()

    @Synchronized
    fun record(event: PendingEvent) = save(loadPending() + event)

    @Synchronized
    fun loadPending(): List<PendingEvent> =
        gson.fromJson(preferences.getString("pending", "[]"), object : TypeToken<List<PendingEvent>>() {}.type)

    @Synchronized
    fun remove(event: PendingEvent) = save(loadPending() - event)

    private fun save(events: List<PendingEvent>) = preferences.edit().putString("pending", gson.toJson(events)).apply()
}
