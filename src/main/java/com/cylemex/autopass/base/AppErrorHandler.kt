/*
 * Handles errors for RxJava globally. It logs every error and records UndeliverableException to
 * Crashlytics. It ignores InterruptedException and passes NullPointerException and
 * IllegalStateException to the current thread's uncaught handler. Any other type is only logged.
 */
package com.cylemex.autopass.base

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.exceptions.UndeliverableException
import timber.log.Timber

internal object AppErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
        if (e is UndeliverableException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } else if (e is InterruptedException) {
            // ignored
        } else if (e is NullPointerException || e is IllegalStateException) {
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }
}
