package com.cylemex.autopass.data

import app.api2.AutopassService
import app.config.AppConfig
import app.payment.AuthUseCase
import app.prefs.AppPreferences
import app.prefs.SessionState
import com.cylemex.autopass.domain.model.Scope
import di.apiModule
import di.databaseModule
import di.managerModule
import di.networkModule
import di.repositoryModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubs.backend.BackendServer

/** Signing in and reading the member, through the app's data layer against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val backend = BackendServer(0).start()
    private val mobile = "0912345678"

    @Before
    fun setUp() {
        AppConfig.apiBaseUrl = backend.baseUrl
        startFirebase()
        stopKoin() // the graph App started; this test starts its own
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, databaseModule, repositoryModule, apiModule, managerModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        SessionState.reset()
    }

    private fun signIn(): AuthUseCase {
        val auth = get<AuthUseCase>(AuthUseCase::class.java)
        auth.fetchOtp(mobile).blockingGet()
        auth.login(mobile, backend.otpOf(mobile)!!).blockingGet()
        return auth
    }

    @Test
    fun otpThenAuthThenMe() {
        val auth = signIn()
        // A new member signs in with the scope that asks for an e-mail address next.
        assertEquals(Scope.UpdateUserInfo, auth.getScope())
        val me = get<AutopassService>(AutopassService::class.java).refreshMe().blockingGet()
        assertEquals(mobile, me.mobile)
        assertEquals(me, get<AutopassService>(AutopassService::class.java).getCurrentProfile())
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnce() {
        signIn()
        val prefs = get<AppPreferences>(AppPreferences::class.java)
        val oldToken = prefs.accessToken
        val start = System.currentTimeMillis()
        backend.clock = { start + 2 * 3600 * 1000L }
        val me = get<AutopassService>(AutopassService::class.java).fetchMe().blockingGet()
        assertEquals(mobile, me.mobile)
        assertNotEquals(oldToken, prefs.accessToken)
    }

    @Test
    fun refusedRefreshReachesTheCallerAsUnauthorized() {
        signIn()
        get<AppPreferences>(AppPreferences::class.java).refreshToken = "revoked"
        val start = System.currentTimeMillis()
        backend.clock = { start + 2 * 3600 * 1000L }
        val error = runCatching { get<AutopassService>(AutopassService::class.java).fetchMe().blockingGet() }.exceptionOrNull()
        assertTrue(error.toString(), error is HttpException && error.code() == 401)
    }
}
