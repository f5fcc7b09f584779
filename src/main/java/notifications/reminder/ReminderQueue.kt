/*
 * Priority queue of reminders whose comparator() reports higher priority first: comparing 600
 * against 500 gives -100, which places the 600 reminder ahead.
 */
package notifications.reminder

import java.util.Comparator
import java.util.PriorityQueue

class ReminderQueue : PriorityQueue<ReminderKind>() {
    // Higher priority first.
    private fun compareByPriority(
        anchor: ReminderKind,
        reminder: ReminderKind,
    ): Int = reminder.getPriority() - anchor.getPriority()

    override fun comparator(): Comparator<in ReminderKind> =
        Comparator { anchor, reminder -> compareByPriority(anchor, reminder) }
}
