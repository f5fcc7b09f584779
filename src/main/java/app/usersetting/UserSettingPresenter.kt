/*
 * Backs the user-settings screen: the setting calls pass straight to flags stored in the service,
 * while logout calls the profile use case and then clears local session state. Logout results are
 * observed on the Android main thread, so every view call runs there.
 */
package app.usersetting

import com.cylemex.autopass.R
import app.api2.AutopassService
import app.base.BaseView
import app.base.MapActionPresenter
import app.mqtt.MqttManager
import app.payment.ParkingInfoCache
import app.payment.UserProfileUseCase
import app.util.attach as bindView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject

class UserSettingPresenter(
    override val view: BaseView,
    private val userInfoUseCase: UserProfileUseCase,
    private val parkingInfoUseCase: ParkingInfoCache,
    private val repository: AutopassService
) : MapActionPresenter(view) {

    /**
     * Resolved lazily through Koin and used only in logout's terminate block.
     */
    private val sessionManager: MqttManager by inject()

    fun setPushEnabled(enabled: Boolean) {
        repository.setEnableBiometric(enabled)
    }

    fun setLocationEnabled(enabled: Boolean) {
        repository.setFenceNotificationEnabled(enabled)
    }

    fun isAutoPassEnabled(): Boolean {
        return repository.isFenceNotificationEnabled()
    }

    fun logout() {
        view.showLoading()
        val disposable = userInfoUseCase.logout()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                view.hideLoading()
                sessionManager.release()
                parkingInfoUseCase.clear()
            }
            .subscribe({
                userInfoUseCase.refreshCache()
                view.showBottomAlert(stringResources.getString(R.string.user_login_logout), {
                    view.openLogin(true)
                })
            }, {
                userInfoUseCase.refreshCache()
                view.showBottomAlert(stringResources.getString(R.string.user_login_logout), {
                    view.openLogin(true)
                })
            })
        disposable.bindView(view)
    }
}
