/*
 * Logs when the loading dialog is shown and hidden, for activities and for fragments, all under
 * one event name. 狀態 is set to show or hide and 頁面 to the host's runtime simple class name. Events
 * go through an injected CarEventTracker instead of the inherited BaseTracker methods.
 */
package analytics

import app.base.BaseActivity
import app.base.ForwardingFragment as BaseHostFragment
import org.koin.core.component.inject

class LoadingDialogTracker : BaseTracker() {
    /**
     * Koin's inject resolves this lazily on first use, so a CarEventTracker definition must be
     * registered before any track call.
     */
    private val service by inject<CarEventTracker>()

    /**
     * 顯示 Loading Dialog
     */
    fun trackShow(
        activity: BaseActivity,
        isActive: Boolean,
    ) {
        val params =
            mapOf(
                "狀態" to "show",
                "頁面" to activity.javaClass.simpleName,
                "isActive" to isActive.toString(),
            )
        service.trackEventWithProperties("註冊-麻吉彈跳_loading_dialog", params)
    }

    /**
     * The fragment variants send no isActive property, so fragment events have one key fewer than
     * activity events.
     */
    fun showFragmentLoading(fragment: BaseHostFragment) {
        val params =
            mapOf(
                "狀態" to "show",
                "頁面" to fragment.javaClass.simpleName,
            )
        service.trackEventWithProperties("註冊-麻吉彈跳_loading_dialog", params)
    }

    fun trackHide(
        activity: BaseActivity,
        isActive: Boolean,
    ) {
        val params =
            mapOf(
                "狀態" to "hide",
                "頁面" to activity.javaClass.simpleName,
                "isActive" to isActive.toString(),
            )
        service.trackEventWithProperties("註冊-麻吉彈跳_loading_dialog", params)
    }

    fun hideFragmentLoading(fragment: BaseHostFragment) {
        val params =
            mapOf(
                "狀態" to "hide",
                "頁面" to fragment.javaClass.simpleName,
            )
        service.trackEventWithProperties("註冊-麻吉彈跳_loading_dialog", params)
    }
}
