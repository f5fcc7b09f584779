/*
 * Runs the launch screen. It gets a presenter from Koin with this activity as its parameter,
 * passes it a default position, starts a card-category sync on the view model and plays the
 * parking animation. The presenter then calls back through the HomeView methods here to open the
 * main screen, the map, login or maintenance, or to show a request error. Each of the main, map
 * and login routes resets the transaction view and waits for its end callback before it starts the
 * next screen and finishes this one. A companion flag records whether a splash screen is up
 * between onCreate and onDestroy.
 */
package com.cylemex.autopass.page.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import app.api.RemoteAction
import app.base.BaseActivity
import app.benefit.ui.BenefitListViewModel
import branchlink.HomeView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.page.ServerMaintenanceActivity
import com.cylemex.autopass.databinding.ActivitySplashBinding
import app.map2.FusedPositionProvider
import logging.Logger
import app.map3.MapActivityFacade
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import app.permission.activityViewBinding
import app.permission.hasLocationPermission
import retrofit2.HttpException
import java.io.IOException
import java.util.Date

class SplashActivity :
    BaseActivity(),
    HomeView {
    /**
     * Set in onCreate and read in onStop: created at 1000 ms and stopped at 3500 ms gives 2500 ms
     * to updateCountdown.
     */
    private var startTimeMillis: Long = 0

    private val binding by activityViewBinding(ActivitySplashBinding::inflate)

    /**
     * Resolved on first use, which is the first read of viewState, with this activity passed to
     * the SplashPresenter factory.
     */
    private val presenter by lazy {
        getKoin().get<SplashPresenter> { parametersOf(this) }
    }

    private val viewModel by lazy {
        getKoin().get<BenefitListViewModel>()
    }

    override val viewState: SplashPresenter
        get() = presenter

    override fun onBootstrapLoaded(bootstraps: Bootstrap) {
        super.onBootstrapLoaded(bootstraps)
        viewState.registerPushToken()
    }

    /**
     * HTTP codes outside 400..599 (for example 304) match no inner branch, so no message is shown
     * and the activity stays open. Only errors that are neither HTTP nor IO are sent to
     * Crashlytics.
     */
    override fun onRequestError(throwable: Throwable) {
        when (throwable) {
            is HttpException -> {
                when (throwable.code()) {
                    in 400..499 ->
                        showBottomMessage(
                            getString(R.string.common_client_error, throwable.code().toString()),
                            { finish() },
                        )

                    in 500..599 ->
                        showBottomMessage(
                            getString(R.string.common_server_error, throwable.code().toString()),
                            { finish() },
                        )
                }
            }

            is IOException ->
                showBottomMessage(getString(R.string.common_no_network), { finish() })

            else -> {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                showBottomMessage(getString(R.string.unknown_error), { finish() })
            }
        }
    }

    /**
     * Shows no dialog here: the transaction view is reset and MainActivity opens only when its
     * transaction ends.
     */
    override fun showUpdateDialog() {
        binding.transactionView.reset()

        // Finishing inside the callback keeps the splash on screen until the transaction
        // completes, then swaps screens with a fade.
        binding.transactionView.setOnTransactionEnd {
            MainActivity.start(this)
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun openMap() {
        binding.transactionView.reset()

        binding.transactionView.setOnTransactionEnd {
            MapActivityFacade.open(this)
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Answers with hasLocationPermission for this activity.
     */
    override fun isLocationEnabled(): Boolean = hasLocationPermission(this)

    override fun finishView() {
        finish()
    }

    override fun handlePaymentRequest(paymentRequest: PaymentRequest) {
        // Not handled on the splash screen.
    }

    override fun openLogin(notLoggedIn: Boolean, forceUpdated: Boolean) {
        binding.transactionView.reset()

        binding.transactionView.setOnTransactionEnd {
            // Calls the BaseActivity login route from inside the deferred callback.
            super.openLogin(notLoggedIn, forceUpdated)
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window may lay out past the screen limits. The start
        // time is also taken first, so the elapsed time includes base setup.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        )
        startTimeMillis = Date().time
        super.onCreate(savedInstanceState)
        // Cleared again in onDestroy before super.onDestroy, so isActive reports false once
        // teardown starts.
        active = true

        // The presenter gets the provider's default position.
        val currentLocation = FusedPositionProvider(this).getDefaultPosition()
        viewState.handleUserPosition(currentLocation)

        viewModel.syncCreditCardCategories()

        // load animation
        binding.animation.setAnimation(R.raw.parking)
    }

    override fun onDestroy() {
        active = false
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // savedState and deepLink read intent, so replacing it lets them see the extras and data
        // of the newest launch.
        setIntent(intent)
    }

    override fun onStop() {
        // Elapsed time since onCreate is passed to the presenter each time the activity stops.
        val activityTotalTime = Date().time - startTimeMillis
        viewState.updateCountdown(activityTotalTime)
        super.onStop()
    }

    override fun launchSelfServiceActivity(request: SelfServiceRefuelingRequest) {
        // Not handled on the splash screen.
    }

    /**
     * Returns null when the launch is marked as coming from history, so its extras (such as the
     * notification action) are not passed on. Any other launch, including one without the flag,
     * returns all intent extras.
     */
    override val savedState: Bundle? get() {
        val isActivityLaunchedFromHistory: Boolean =
            intent?.getBooleanExtra(
                KEY_IS_ACTIVITY_LAUNCHED_FROM_HISTORY,
                false,
            ) == true
        Logger.log("isActivityLaunchedFromHistory=$isActivityLaunchedFromHistory")
        return if (isActivityLaunchedFromHistory) {
            null
        } else {
            intent.extras
        }
    }

    /**
     * The launching intent's data URI, or null when it has none.
     */
    override val deepLink: Uri? get() = intent.data

    /**
     * Finishing after the start keeps the splash screen out of the back stack behind the
     * maintenance screen.
     */
    override fun showMaintenance(config: MaintenanceModeConfig) {
        ServerMaintenanceActivity.start(this, config)
        finish()
    }

    companion object {
        private const val KEY_NOTIFICATION_ACTION = "KEY_NOTIFICATION_ACTION"

        private const val KEY_IS_ACTIVITY_LAUNCHED_FROM_HISTORY = "KEY_IS_ACTIVITY_LAUNCHED_FROM_HISTORY"

        var isLaunchedFromFlag: Boolean = false

        /** Set when the launch carried an action for the map to run. */
        var hasMap: Boolean = false

        /** True while a splash screen is up. */
        private var active = false

        /**
         * Read-only view of the private active flag.
         */
        fun isActive(): Boolean = active

        /**
         * Both extras go into one Bundle. The history flag written here is the value savedState
         * checks to decide whether the extras are handed on.
         */
        fun startActivity(context: Context, remoteAction: RemoteAction, isActivityLaunchedFromHistory: Boolean) {
            val extras = Bundle()
            val intent = Intent(context, SplashActivity::class.java)
            extras.putSerializable(KEY_NOTIFICATION_ACTION, remoteAction)
            extras.putBoolean(KEY_IS_ACTIVITY_LAUNCHED_FROM_HISTORY, isActivityLaunchedFromHistory)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }
}
