package app.core

class CrashHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val crashListener: CrashReporting.CrashListener
) : Thread.UncaughtExceptionHandler {

    /**
     * The listener runs first; the default handler is reached even when the listener throws (as
     * it does before Koin has started).
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            crashListener.onCrash(throwable)
        } finally {
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }
}
