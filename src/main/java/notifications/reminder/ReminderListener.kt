package notifications.reminder

/**
 * Told the next startup reminder to show; null when none is left.
 */
fun interface ReminderListener {
    fun onReminder(kind: ReminderKind?)
}
