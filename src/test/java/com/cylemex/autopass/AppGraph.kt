package com.cylemex.autopass

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import app.api2.AutopassService
import app.config.AppConfig
import app.di2.AppModules
import app.payment.AuthUseCase
import com.cylemex.autopass.data.startFirebase
import com.cylemex.autopass.domain.model.Me
import di.apiModule
import di.databaseModule
import di.managerModule
import di.networkModule
import di.repositoryModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendServer

/** The app's Koin graph as App starts it, pointed at the stand-in backend; for tests of the background jobs. */
object AppGraph {
    fun start(backend: BackendServer) {
        AppConfig.apiBaseUrl = backend.baseUrl
        startFirebase()
        // A validated network, which Robolectric's device lacks, for work that needs one.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // What androidx.startup does on a device (its initializers do not run under Robolectric), in
        // the app's main process (named after the package on a device; unnamed here).
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        stopKoin() // the graph App started; this test starts its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, databaseModule, repositoryModule, apiModule, managerModule,
                AppModules.serviceModule, AppModules.domainModule)
        }
    }

    inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    /** Signs in with [mobile] through the app's use cases (the OTP read from the backend) and returns the member. */
    fun signIn(backend: BackendServer, mobile: String = "0912345678"): Me {
        val auth = get<AuthUseCase>()
        auth.fetchOtp(mobile).blockingGet()
        auth.login(mobile, backend.otpOf(mobile)!!).blockingGet()
        return get<AutopassService>().refreshMe().blockingGet()
    }

    /** Runs the main looper until [condition] holds (5 s at most). */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
