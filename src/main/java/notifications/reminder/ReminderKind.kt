/*
 * Reminder types, each with a fixed priority number, where larger means more urgent to
 * ReminderQueue's comparator.
 */
package notifications.reminder

enum class ReminderKind(private val priority: Int) {
    PENDING_ON_STREET_PARKING_BILL_REMINDER(600),

    REQUEST_NOTIFICATION_PERMISSION(500),

    REQUEST_BACKGROUND_LOCATION_PERMISSION(400);

    fun getPriority(): Int = priority
}
