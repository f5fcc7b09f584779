package core

import core.base.CoreActivity

/**
 * The activity base of the screens: CoreActivity's disposables, loading dialog and toasts, plus
 * whether the screen is in front.
 */
abstract class RxActivity : CoreActivity() {

    /** True while the screen is in front (from onCreate until onPause, again after onResume). */
    fun isActive(): Boolean = isResumed

    fun showErrorMessage(message: String) = showToast(message)

    protected fun Throwable.toErrorMessage(): String = message ?: toString()
}
