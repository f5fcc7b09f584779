/*
 * Wraps a previous uncaught-exception handler in a CrashHandler whose listener logs the throwable
 * through the Koin-injected Coordinator, which is resolved lazily when the first crash arrives.
 */
package app.core

import tracking.Coordinator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CrashReporting : KoinComponent {

    private val crashLogger: Coordinator by inject()

    fun wrapHandler(previous: Thread.UncaughtExceptionHandler?): Thread.UncaughtExceptionHandler {
        return CrashHandler(previous) { crashThrowable ->
            crashLogger.getLogger().logCrash(crashThrowable)
        }
    }

    fun interface CrashListener {
        fun onCrash(crashThrowable: Throwable)
    }
}
