package logging

import timber.log.Timber

/**
 * The app's logger; every call is handed on to Timber, under this logger's tag when it has one.
 * Call it as `Logger.info(...)`, or take a tagged one with `Logger.tag("Name")`.
 */
open class Logger(private val tagName: String? = null) {

    private val tree: Timber.Tree
        get() = if (tagName != null) Timber.tag(tagName) else Timber.asTree()

    val logger: Logger
        get() = this

    fun tag(tag: String): Logger = Logger(tag)

    /** A tagged logger whose log() entries also go to the event log that UploadEventLogWorker uploads. */
    fun get(tag: String): Logger = EventLogger(tag)

    open fun log(message: String) = tree.d(message)

    fun debug(message: String) = tree.d(message)

    fun info(message: String) = tree.i(message)

    fun i(message: String) = tree.i(message)

    fun warn(message: String) = tree.w(message)

    fun d(t: Throwable?) = tree.d(t)

    fun error(message: String) = tree.e(message)

    fun error(t: Throwable) = tree.e(t)

    fun error(t: Throwable, message: String) = tree.e(t, message)

    fun logError(message: String) = tree.e(message)

    fun logError(t: Throwable, message: String) = tree.e(t, message)

    fun logException(t: Throwable, message: String) = tree.e(t, message)

    /** An uncaught exception, logged just before the previous handler takes it. */
    fun logCrash(t: Throwable) = tree.e(t, "uncaught exception")

    companion object Default : Logger()
}
