/*
 * Presenter for the main screen. It forwards action wrappers to the inherited action router, and
 * it asks an injected version service to check the app version against the device's SDK level.
 */
package barcode.payment.main

import app.base.MapActionPresenter
import app.version.VersionViewModel as VersionService
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import org.koin.core.component.inject

class MainPresenter(private val mainView: MainView) : MapActionPresenter(mainView) {
    override val view: MainView
        get() = mainView

    private val versionService: VersionService by inject()

    fun handleAction(actionWrapper: ActionWrapper) {
        actionRouter.pushAndExecute(actionWrapper)
    }

    fun checkVersion(version: String) {
        // The success callback is empty, so only failures are handled, through onError.
        versionService.checkVersion(version, android.os.Build.VERSION.SDK_INT).subscribe({ }, { onError(it) })
    }
}
