package barcode.payment.main

import app.base.MapActionPresenter
import app.facade.VersionService
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import org.koin.core.component.inject

class MainPresenter(private val view: MainView) : MapActionPresenter(view) {
    /**
     * Narrows the base presenter's view to MainView.
     */
    override fun getView(): MainView {
        return view
    }

    /**
     * Resolved through Koin on first access to versionService.
     */
    private val versionService: VersionService by inject()

    fun handleAction(actionWrapper: ActionWrapper) {
        actionRouter.execute(actionWrapper)
    }

    fun checkVersion(version: String) {
        versionService.check(version)
    }
}
