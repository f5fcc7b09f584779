package com.cylemex.autopass

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.api2.AutopassService
import app.config.AppConfig
import app.di2.AppModules
import app.di2.ViewModelModule
import app.di2.appModule
import app.prefs.SessionState
import di.apiModule
import di.databaseModule
import di.managerModule
import di.networkModule
import di.repositoryModule
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import app.payment.AuthUseCase
import com.cylemex.autopass.data.startFirebase
import com.cylemex.autopass.domain.model.Me
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendServer

/** The app's Koin graph as App started it, pointed at the stand-in backend; for tests of the background jobs. */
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
    }

    inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    /** The app closed and started again: a new process has what was stored, and neither the session in memory nor App's Koin graph. */
    fun newProcess() {
        stopKoin()
        SessionState.reset()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, databaseModule, repositoryModule, apiModule, managerModule, AppModules.serviceModule,
                AppModules.domainModule, appModule, ViewModelModule.module)
        }
    }

    /** Signs in with [mobile] through the app's use cases (the OTP read from the backend) and returns the member. */
    fun signIn(backend: BackendServer, mobile: String = "0912345678"): Me {
        val auth = get<AuthUseCase>()
        auth.fetchOtp(mobile).blockingGet()
        auth.login(mobile, backend.otpOf(mobile)!!).blockingGet()
        return get<AutopassService>().refreshMe().blockingGet()
    }

    /** From now on, the errors thrown where no caller takes them (RxJava's error handler) go to the list returned. */
    fun uncaughtErrors(): List<Throwable> =
        java.util.Collections.synchronizedList(mutableListOf<Throwable>()).also { RxJavaPlugins.setErrorHandler(it::add) }

    /** Runs the main looper until [condition] holds ([millis] at most). */
    fun until(millis: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** Runs the screens, their clock moving on, until [condition] holds ([millis] at most). */
    fun runScreens(millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * Starts the app from the launcher (the splash) and follows it to the screen [until] accepts; the
     * splash, finished by then, is destroyed as the system destroys a finished screen (its static
     * "active" flag would otherwise outlive the test). Returns that screen's controller.
     */
    fun launchFromSplash(until: (android.app.Activity) -> Boolean, intent: android.content.Intent = AppRunner.intent()):
        org.robolectric.android.controller.ActivityController<out android.app.Activity> {
        val splash = org.robolectric.Robolectric.buildActivity(com.cylemex.autopass.page.splash.SplashActivity::class.java, intent).setup()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 15_000
        while (!splash.get().isFinishing && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val next = generateSequence { application.nextStartedActivity }.firstOrNull { it.component != null }
            ?: error("the splash opened no screen")
        splash.pause().stop().destroy()
        return AppRunner.launch(next, until = until)
    }

    /** Binds a card as the app's card web view does: the processor's page, then `wallets/mochipay_wallet`. */
    fun bindCard(backend: BackendServer) {
        val service = get<AutopassService>()
        val txn = service.initMochipayValidation().blockingGet().transactionId
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${backend.host}/processor/card").post(okhttp3.FormBody.Builder()
            .add("pan", "4111111111111111").add("expire_date", "1230").add("cvc", "123").add("transaction_id", txn).build()).build())
            .execute().body!!.string()
        val cardToken = Regex("'credit_card', '(\\w+)'").find(page)!!.groupValues[1]
        service.getMochipayWallet(cardToken, txn, true).blockingGet()
        service.refreshMe().blockingGet()
    }
}
