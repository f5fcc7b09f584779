package app.core

class CrashHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val crashListener: CrashReporting.CrashListener
) : Thread.UncaughtExceptionHandler {

    /**
     * The listener runs first; if it throws, the default handler is never reached.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        crashListener.onCrash(throwable)

        defaultHandler?.uncaughtException(thread, throwable)
    }
}
