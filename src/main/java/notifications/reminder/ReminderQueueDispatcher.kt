/*
 * Hands queued reminders to a listener one at a time; with no listener set, dispatchNext returns
 * without removing anything.
 */
package notifications.reminder

class ReminderQueueDispatcher(
    private val queue: ReminderQueue,
) {
    private var listener: ReminderListener? = null

    fun dispatchNext() {
        val callback = listener ?: return

        callback.onReminder(queue.poll())
    }

    fun setListener(listener: ReminderListener?) {
        this.listener = listener
    }
}
