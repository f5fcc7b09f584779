package scheduling

import java.util.concurrent.Callable

/** Lets one drain of the event log run at a time, so two uploads never send the same entry. */
class DrainScheduler {
    @Synchronized
    fun <T> runExclusively(section: Callable<T>): T = section.call()
}
