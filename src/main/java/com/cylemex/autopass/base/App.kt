/*
 * Sets up the application process. It starts Koin dependency injection, the analytics and
 * attribution SDKs, the Maps renderer and a background worker. It registers itself for activity
 * lifecycle callbacks and as an observer of the process lifecycle. The activity counts are changed
 * by routerKind(activity) rather than by one. The started count drives isInForeground, and the
 * created count clears web cookies when it returns to zero. The static instance is set in onCreate
 * after Koin starts, and the companion installs AppErrorHandler as the RxJava error handler.
 */
package com.cylemex.autopass.base

import io.reactivex.plugins.RxJavaPlugins
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.maps.MapsInitializer
import com.cylemex.autopass.page.web.WebBrowserActivity
import com.cylemex.autopass.worker.InstalledAppsQueryWorker
import app.config.AppConfig
import tracking.Coordinator
import app.di2.AppModules
import app.di2.ViewModelModule
import di.apiModule
import app.di2.appModule
import di.databaseModule
import di.managerModule
import di.networkModule
import di.repositoryModule
import androidx.work.WorkManager
import com.facebook.appevents.AppEventsLogger
import com.amplitude.api.Amplitude
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import io.branch.referral.Branch
import app.permission.applyFlag
import app.permission.canScheduleAlarms
import app.permission.routerKind
import timber.log.Timber

open class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App
            private set

        fun instance(): App = instance

        /**
         * Runs when the App class is initialised, so RxJava errors are routed to AppErrorHandler
         * before onCreate runs.
         */
        init {
            RxJavaPlugins.setErrorHandler(AppErrorHandler)
        }

        /**
         * Called from the renderer callback in initMapRenderer; it stores the chosen renderer as
         * an Amplitude user property.
         */
        private fun logMapRendererVersion(renderer: MapsInitializer.Renderer) {
            val rendererVersion = "Google Map SDK - $renderer"
            Timber.d("Map rendererVersion = $rendererVersion")
            Amplitude.getInstance().setUserProperties(
                JSONObject().put("Map Renderer", rendererVersion)
            )
        }
    }

    val isInForeground: Boolean
        get() = startedActivityCount > 0
    /**
     * Raised in onActivityCreated and lowered in onActivityDestroyed by the same routerKind value,
     * so the count balances only if routerKind returns the same value for an activity at both
     * events.
     */
    var createdActivityCount = 0
        private set
    /**
     * Paired the same way by onActivityStarted and onActivityStopped.
     */
    private var startedActivityCount = 0

    fun activityCount(): Int = createdActivityCount

    private fun initAppsFlyer() {
        AppsFlyerLib.getInstance().setDebugLog(true)
        // The SDK is configured with the token and conversion listener, and the collection flags
        // are set, before start is called.
        AppsFlyerLib.getInstance().init(AppConfig.getSecretToken(), AppsConversionListener(), this)
        AppsFlyerLib.getInstance().setCollectAndroidID(true)
        AppsFlyerLib.getInstance().setCollectIMEI(true)
        AppsFlyerLib.getInstance().start(this)
    }

    private fun initMapRenderer() {
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST) { renderer: MapsInitializer.Renderer ->
            logMapRendererVersion(renderer)
        }
    }

    private fun logExactAlarmSupport() {
        // Despite its name, this initialises the Amplitude client with session and foreground
        // tracking, applies applyFlag with the alpha flag, and then records canScheduleAlarms as a
        // user property.
        Amplitude.getInstance().trackSessionEvents(true).initialize(this, AppConfig.getAnalyticsKey()).enableForegroundTracking(this)
            .applyFlag(AppConfig.isAlphaEnvironment).setUserProperties(
                JSONObject().put(
                    "canScheduleExactAlarms", canScheduleAlarms()
                )
            )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Adds routerKind's value rather than one, matching the subtraction in
        // onActivityDestroyed.
        createdActivityCount += routerKind(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdActivityCount -= routerKind(activity)
        // When the last counted activity is destroyed, the shared web cookies are cleared.
        if (createdActivityCount == 0) {
            WebBrowserActivity.clearCookies()
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += routerKind(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount -= routerKind(activity)
    }

    /**
     * Fires when the whole process goes to the background, through the ProcessLifecycleOwner
     * observer, not for each activity; it resolves Coordinator from Koin, so Koin must already be
     * started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppEnterBackground() {
        val coordinator = get<Coordinator>()
        coordinator.getBackgroundHandler().trackAppBackgroundExecution()
    }

    override fun onCreate() {
        super.onCreate()
        // Clears all pending WorkManager work at every process start; the installed-apps worker is
        // queued again near the end of onCreate.
        WorkManager.getInstance(this).cancelAllWork()
        // Koin must start before anything resolves dependencies with get, such as
        // onAppEnterBackground.
        startKoin {
            androidContext(
                this@App
            )
            modules(
                listOf(
                    networkModule,
                    databaseModule,
                    repositoryModule,
                    apiModule,
                    managerModule,
                    AppModules.serviceModule,
                    AppModules.domainModule,
                    appModule,
                    ViewModelModule.module
                )
            )
        }
        // Set after Koin starts; reading instance before this throws because the lateinit is
        // uninitialised.
        instance = this
        // Debug logging and Branch test mode are enabled only in the alpha environment.
        if (AppConfig.isAlphaEnvironment) {
            Timber.plant(Timber.DebugTree())
            Branch.enableLogging()
            Branch.enableTestMode()
        }
        AppEventsLogger.activateApp(this)
        Branch.getAutoInstance(applicationContext)
        // Runs before initMapRenderer, whose callback also writes Amplitude user properties.
        logExactAlarmSupport()
        initMapRenderer()
        registerActivityLifecycleCallbacks(this)
        // Registering this object enables the ON_STOP handler onAppEnterBackground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        WorkManager.getInstance(this).enqueue(InstalledAppsQueryWorker.Companion.createWorkRequest())
        initAppsFlyer()
    }
}
